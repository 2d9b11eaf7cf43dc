/*
 * Wraps one SharedPreferences instance given at construction and returns that same instance on
 * every call, since the field is final and never reassigned.
 */
package app.misc;

import android.content.SharedPreferences;

/**
 * Holds the shared preferences that PrefsString reads and writes.
 */
public final class PrefsHolder {

    private final SharedPreferences preferences;

    public PrefsHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
