package com.galredor.doctors_world.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: connectivity, messages, input checks, dates, images.
 */
public class Utils {
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final Pattern YOUTUBE_ID =
            Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})");

    public static boolean isConnectionOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which counts as being offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void makeAToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showAlertCustomMsg(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** True for a well-formed email address. */
    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input fails before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPw(String password) {
        // Only the length is checked: six characters or more of any kind pass, and null fails.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /** The date re-written from one pattern to another; the input as it is when it does not parse. */
    public static String dateChangeFormat(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return null;
        }
        try {
            // The input is parsed with English month and day names, and the output uses the device
            // locale. For example, "2020-01-05" from "yyyy-MM-dd" to "dd MMM" gives "05 Jan" in
            // English.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            // Text that does not parse is shown as received rather than dropped.
            return date;
        }
    }

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url shows the placeholder without calling Picasso.
            imageView.setImageResource(placeholder);
            return;
        }
        // The placeholder shows while loading and also stays when loading fails.
        Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Turns an arrow the other way when the layout runs right to left (Arabic). */
    public static void submitRotation(float degrees, View view, PrefsManger prefsManger) {
        // Only the saved language "ar" rotates the view; any other language leaves its rotation as
        // it is.
        if ("ar".equals(prefsManger.getLang())) {
            view.setRotation(degrees);
        }
    }

    /** The video id of a YouTube link, or the text itself when it holds none. */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        // find, not matches, because the id may sit anywhere in the link. Text without one of the
        // prefixes, such as a bare id, comes back unchanged.
        return matcher.find() ? matcher.group(1) : url;
    }
}
