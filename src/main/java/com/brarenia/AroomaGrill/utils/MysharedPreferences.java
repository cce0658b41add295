/*
 * Reads and writes the user id in one private preferences file. Every instance opens that same
 * file, so an instance made anywhere sees what another wrote.
 */
package com.brarenia.AroomaGrill.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's id.
 */
public class MysharedPreferences {

    private static final String USER_ID = "userId";
    private SharedPreferences preferences;

    private MysharedPreferences(Context context) {
        preferences = context.getSharedPreferences("AroomaGrill", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on each call over the same preferences, so there is no state to keep in
     * step.
     */
    public static MysharedPreferences getInstance(Context context) {
        return new MysharedPreferences(context);
    }

    public String getUserId() {
        // Null until an id is stored; the refused-login test relies on that.
        return preferences.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        // apply() updates memory at once and writes to disk in the background, so a getUserId
        // right after this sees the new id.
        preferences.edit().putString(USER_ID, userId).apply();
    }
}
