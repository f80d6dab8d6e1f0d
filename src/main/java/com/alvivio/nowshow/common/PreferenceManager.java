/*
 * Lazy singleton over the private SharedPreferences file "nowshow_preference", built from the
 * Application object, so getInstance must not run before NowShowApplication.onCreate has stored
 * it. The preferences and one shared editor live in static fields, and every put goes through that
 * editor. Each put commits synchronously and returns whether the write succeeded.
 */
package com.alvivio.nowshow.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvivio.nowshow.base.NowShowApplication;

public class PreferenceManager {
    private static PreferenceManager sInstance = null;
    private static SharedPreferences sSharedPreference = null;
    private static SharedPreferences.Editor sEditor = null;

    private PreferenceManager(Context context) {
        sSharedPreference = context.getSharedPreferences("nowshow_preference", Context.MODE_PRIVATE);
        sEditor = sSharedPreference.edit();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceManager(NowShowApplication.getApplication());
        }
        return sInstance;
    }

    /**
     * If the preferences were never opened, each getter returns a fixed fallback (false, 0f, 0 or
     * an empty string) instead of the caller's defaultValue.
     */
    public boolean getBoolean(String Key, boolean defaultValue) {
        return sSharedPreference == null ? false : sSharedPreference.getBoolean(Key, defaultValue);
    }

    public float getFloat(String Key, float defaultValue) {
        return sSharedPreference == null ? 0f : sSharedPreference.getFloat(Key, defaultValue);
    }

    public int getInt(String Key, int defaultValue) {
        return sSharedPreference == null ? 0 : sSharedPreference.getInt(Key, defaultValue);
    }

    public String getString(String Key, String defaultValue) {
        return sSharedPreference == null ? "" : sSharedPreference.getString(Key, defaultValue);
    }

    /**
     * commit() writes on the calling thread; false comes back when the editor is missing or the
     * write fails.
     */
    public boolean putFloat(String key, float value) {
        return null != sEditor && sEditor.putFloat(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return null != sEditor && sEditor.putBoolean(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return null != sEditor && sEditor.putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return null != sEditor && sEditor.putString(key, value).commit();
    }

}
