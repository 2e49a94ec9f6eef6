/*
 * Stand-in for the Applanga SDK, which Maven Central does not serve: translations come from the app's
 * own string resources, read for the language set last (the real SDK layers its downloaded drafts over
 * the same resources). Every call is written to a log cache that getLogCache() hands back, and to
 * android.util.Log under the tag "Applanga".
 */
package com.applanga.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

public final class Applanga {

    private static final String TAG = "Applanga";
    private static final String SDK_VERSION = "stand-in-1";
    private static final int MAX_LOG_LINES = 200;

    private static Context appContext;
    private static Locale language;
    private static final java.util.ArrayDeque<String> logCache = new java.util.ArrayDeque<>();

    private Applanga() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log("init");
    }

    /**
     * Accepts a BCP 47 tag ("de-AT") or a bare language ("de"); a tag without a language is refused.
     */
    public static synchronized boolean setLanguage(String tag) {
        Locale locale = tag == null ? null : Locale.forLanguageTag(tag.replace('_', '-'));
        if (locale == null || locale.getLanguage().isEmpty()) {
            log("setLanguage refused: " + tag);
            return false;
        }
        language = locale;
        log("setLanguage " + locale.toLanguageTag());
        return true;
    }

    public static void setLanguageAndUpdate(String tag, ApplangaCallback callback) {
        boolean changed = setLanguage(tag);
        if (callback != null) {
            callback.onLocalizeFinished(changed);
        }
    }

    /**
     * The stand-in has no remote drafts: the app's resources are the whole content, so an update only
     * reports that they are ready.
     */
    public static void update(ApplangaCallback callback) {
        boolean ready;
        synchronized (Applanga.class) {
            ready = appContext != null;
            log("update ready=" + ready);
        }
        if (callback != null) {
            callback.onLocalizeFinished(ready);
        }
    }

    /**
     * Returns the translation of the key, or the key itself when the app holds no string by that name.
     */
    public static String getTranslation(String key) {
        Resources resources = resources();
        int id = identifier(resources, key, "string");
        return id == 0 ? key : resources.getString(id);
    }

    public static String getTranslation(String key, Object... args) {
        Resources resources = resources();
        int id = identifier(resources, key, "string");
        return id == 0 ? key : resources.getString(id, args);
    }

    /**
     * Reads a plurals resource by name; a plain string of that name is used for every count.
     */
    public static String getQuantityTranslation(String key, int count) {
        Resources resources = resources();
        int plural = identifier(resources, key, "plurals");
        if (plural != 0) {
            return resources.getQuantityString(plural, count);
        }
        return getTranslation(key);
    }

    public static String getQuantityTranslation(String key, int count, Object... args) {
        Resources resources = resources();
        int plural = identifier(resources, key, "plurals");
        if (plural != 0) {
            return resources.getQuantityString(plural, count, args);
        }
        return getTranslation(key, args);
    }

    public static String sdkVersion() {
        return SDK_VERSION;
    }

    public static synchronized String getLogCache() {
        return String.join("\n", logCache);
    }

    private static synchronized Resources resources() {
        if (appContext == null) {
            return null;
        }
        Resources base = appContext.getResources();
        if (language == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getConfiguration());
        configuration.setLocale(language);
        return appContext.createConfigurationContext(configuration).getResources();
    }

    private static int identifier(Resources resources, String key, String type) {
        if (resources == null || key == null || key.isEmpty()) {
            return 0;
        }
        int id = resources.getIdentifier(key, type, appContext.getPackageName());
        // Resource names cannot hold '-' or brackets, nor plurals '.': such keys are kept with '_' in their place
        // ("a.b[zero]" as "a.b_zero").
        if (id == 0 && (key.indexOf('-') >= 0 || key.indexOf('[') >= 0)) {
            id = resources.getIdentifier(key.replace('-', '_').replace('[', '_').replace("]", ""), type, appContext.getPackageName());
        }
        if (id == 0 && type.equals("plurals")) {
            id = resources.getIdentifier(key.replaceAll("[-.]", "_"), type, appContext.getPackageName());
        }
        return id;
    }

    private static void log(String line) {
        Log.d(TAG, line);
        logCache.addLast(line);
        while (logCache.size() > MAX_LOG_LINES) {
            logCache.removeFirst();
        }
    }
}
