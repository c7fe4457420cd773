// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry here
// serves: why a player could or could not be initialized. The stand-in fragment only ever reports
// SUCCESS or, for a null or empty developer key, INVALID_DEVELOPER_KEY.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Only three of the real enum's values; NETWORK_ERROR and the others are absent.
 */
public enum YouTubeInitializationResult {
    SUCCESS(false, "The player was initialized."),
    INVALID_DEVELOPER_KEY(false, "The developer key is missing or invalid."),
    /** The YouTube service is not on this device; the user could install it. */
    SERVICE_MISSING(true, "The YouTube app is needed to play this video.");

    private final boolean mUserRecoverable;
    private final String mMessage;

    YouTubeInitializationResult(boolean userRecoverable, String message) {
        mUserRecoverable = userRecoverable;
        mMessage = message;
    }

    public boolean isUserRecoverableError() {
        return mUserRecoverable;
    }

    /** A dialog that tells the user what is wrong; requestCode is kept for callers that pass one. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(mMessage)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
