package com.galredor.doctors_world.model.response.GetContacts;

/**
 * Reply of profile/edit-contacts. No caller reads it, so no field is mapped.
 */
public class GetContact {

}
