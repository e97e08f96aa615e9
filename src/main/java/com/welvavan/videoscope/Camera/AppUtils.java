/*
 * Stores the two recording settings as strings in a private SharedPreferences file, so every
 * instance in the process reads the last value set through any of them. Reads return "5" minutes
 * and "0" (audio off) until a value has been saved.
 */
package com.welvavan.videoscope.Camera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the recording settings in SharedPreferences: the record limit in minutes, as a number
 * string, and the record-audio switch as "1" or "0".
 */
public class AppUtils {

    private static final String PREFS_NAME = "videoscope_settings";
    private static final String KEY_TIME_LIMIT = "time_limit";
    private static final String KEY_SWITCH = "record_audio";

    private SharedPreferences preferences;

    public AppUtils(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String gettimelim() {
        return preferences.getString(KEY_TIME_LIMIT, "5");
    }

    /**
     * apply() changes the in-memory value at once and writes to disk in the background, so a
     * following gettimelim() already returns the new limit.
     */
    public void settimelim(String timeLimit) {
        preferences.edit().putString(KEY_TIME_LIMIT, timeLimit).apply();
    }

    public String getswitch() {
        return preferences.getString(KEY_SWITCH, "0");
    }

    public void setswitch(String value) {
        preferences.edit().putString(KEY_SWITCH, value).apply();
    }
}
