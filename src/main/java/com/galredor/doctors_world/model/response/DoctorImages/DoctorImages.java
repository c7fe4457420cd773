package com.galredor.doctors_world.model.response.DoctorImages;

/**
 * Reply of listImages. No caller reads it, so no field is mapped.
 */
public class DoctorImages {

}
