package com.galredor.doctors_world.model.apiHandler;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for BaseApi.
 */
public class BaseApiHandler {
    /**
     * The server's address is a setting: this system property when it is set, else the server on
     * this machine's loopback address.
     */
    public static final String BASE_URL_PROPERTY = "doctors_world.api_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    public static Retrofit setupBaseApi() {
        return build(baseUrl());
    }

    static String baseUrl() {
        // Read on each call, so setting the property after start affects only clients built later.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    static Retrofit build(String baseUrl) {
        // Callbacks are posted to the main thread, so they may update views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The URL must end in "/", or Retrofit's baseUrl throws IllegalArgumentException; a value
        // set in the property needs the slash too.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
