/*
 * Reads an int from the private "reader" preferences through the app context, so
 * Application.onCreate must have run; a missing key gives defaultValue.
 */
package com.velrotor.reader.base.preferences;

import android.content.Context;

import com.velrotor.reader.Application;

/**
 * The reader's settings, kept in the shared preferences named "reader".
 */
public class ReaderPreferenceUtilities {
    public static int getInt(String key, int defaultValue) {
        return Application.getAppContext().getSharedPreferences("reader", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
