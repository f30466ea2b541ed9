package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Contexts in a chosen app language ("zh"/"CN", "ug"/"CN" ...), independent of the system one.
 */
public class ContextWrapperX extends ContextWrapper {

    public ContextWrapperX(Context base) {
        super(base);
    }

    /** The first locale of a configuration. */
    public static Locale getSystemLocale(Configuration config) {
        // getLocales needs API 24.
        return config.getLocales().get(0);
    }

    /**
     * A context whose resources use language_country; with setDefault the JVM default locale is
     * changed too.
     */
    public static ContextWrapper wrap(Context context, String language, String country, boolean setDefault) {
        // A null country becomes "", giving a language-only locale.
        Locale locale = new Locale(language, country == null ? "" : country);
        if (setDefault) {
            Locale.setDefault(locale);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Layout direction follows the language, so right-to-left languages mirror the layout.
        config.setLayoutDirection(locale);
        // Only the returned context uses the language; the base context's resources stay as they
        // were.
        return new ContextWrapperX(context.createConfigurationContext(config));
    }

    /** Switches the app to language_country: the JVM default locale and a context in it. */
    public static ContextWrapper changeLanguage(Context context, String language, String country, boolean setDefault) {
        // This always sets the JVM default, even with setDefault false. The country is upper-cased
        // so "cn" and "CN" match.
        Locale.setDefault(new Locale(language, country == null ? "" : country.toUpperCase(Locale.ROOT)));
        return wrap(context, language, country == null ? null : country.toUpperCase(Locale.ROOT), setDefault);
    }
}
