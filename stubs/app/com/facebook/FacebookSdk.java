// Stand-in for the Facebook SDK's FacebookSdk, which is not available here: it only remembers the
// application id and the application context the app hands it, so the login stand-in can read them.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String sApplicationId;
    private static Context sApplicationContext;
    private static boolean sInitialized;

    private FacebookSdk() {
    }

    public static synchronized void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static synchronized String getApplicationId() {
        return sApplicationId;
    }

    /** Keeps the application context; calling it again is harmless. */
    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // Unlike the SDK, no application id is read from the manifest.
        sApplicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        sInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
