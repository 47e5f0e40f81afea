/*
 * An eager singleton: INSTANCE is built when the class loads, and getInstance always returns it.
 */
package com.velrotor.reader.base.preferences;

/**
 * The signed-in user's preferences.
 */
public class UserPreferences {
    private static final UserPreferences INSTANCE = new UserPreferences();

    public static UserPreferences getInstance() {
        return INSTANCE;
    }
}
