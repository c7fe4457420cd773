package com.galredor.doctors_world.model.apiHandler;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client for the OAuth "token" call that turns a Google server auth code into
 * an access token.
 */
public class GoogleApiHandler {
    /** The token server's address: this system property when set, else the same server as BaseApi. */
    public static final String BASE_URL_PROPERTY = "doctors_world.token_url";

    public static Retrofit setupBaseApi() {
        // Each call builds a new client. When only doctors_world.api_url is set, the token call
        // follows it as well.
        return BaseApiHandler.build(System.getProperty(BASE_URL_PROPERTY, BaseApiHandler.baseUrl()));
    }
}
