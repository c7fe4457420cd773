package com.galredor.doctors_world.services;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context the chosen language, so that its resources and layout direction follow it.
 */
public class LocaleHelper {

    public static Context wrap(Context context, String lang) {
        Locale locale = new Locale(lang);
        // This also replaces the process-wide default, which Utils.dateChangeFormat and
        // PrefsManger.getCountryCode then read.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // A right-to-left language mirrors the layout, not only the strings.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
