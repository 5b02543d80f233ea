package com.elvitix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String storage in a private preferences file: the app's default file, or a named one.
 */
public class SharedPreferencesUtils {
    private static final String DEFAULT_NAME = "elvitix";

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtils(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    public static SharedPreferencesUtils init(Context context) {
        return init(context, DEFAULT_NAME);
    }

    public static SharedPreferencesUtils init(Context context, String name) {
        return new SharedPreferencesUtils(
                context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
