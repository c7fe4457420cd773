package com.galredor.doctors_world.model.response.AddFavourite;

/**
 * Reply of addFavourite. Callers only check the HTTP status, so no field is mapped and
 * Gson skips the body's content.
 */
public class AddFavourite {

}
