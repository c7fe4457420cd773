package com.galredor.doctors_world.services;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A plain spinner shown over a screen while it waits for the server.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        // Back and outside taps cannot dismiss it, so the screen that shows it must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
        // The window is cleared so only the spinner shows. getWindow can return null, hence the
        // check.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
