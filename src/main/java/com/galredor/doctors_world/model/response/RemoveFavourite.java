package com.galredor.doctors_world.model.response;

/**
 * Reply of removeFavourite. Callers only check the HTTP status, so no field is mapped and
 * Gson skips the body's content.
 */
public class RemoveFavourite {

}
