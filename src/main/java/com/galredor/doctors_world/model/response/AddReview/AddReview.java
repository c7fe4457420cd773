package com.galredor.doctors_world.model.response.AddReview;

/**
 * Reply of addReview. The caller only checks the HTTP status, so no field is mapped.
 */
public class AddReview {

}
