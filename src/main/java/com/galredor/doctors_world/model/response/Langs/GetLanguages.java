package com.galredor.doctors_world.model.response.Langs;

/**
 * Reply of listLanguages. No caller reads it, so no field is mapped.
 */
public class GetLanguages {

}
