/*
 * Caches one string preference. getValue reads SharedPreferences only on its first call. setValue
 * writes through with apply() and updates the cache, so later reads return the new value at once.
 */
package app.misc;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class PrefsString {

    public final PrefsHolder store;

    public final String key;

    public boolean loaded;

    public String cachedValue;

    /**
     * @param store holder of the shared preferences
     * @param key the preference key to access
     */
    public PrefsString(final PrefsHolder store, final String key) {
        this.store = store;
        // A null or empty key throws here.
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    public final String getValue() {
        if (!loaded) {
            loaded = true;
            // A missing key yields null, which is cached like any value.
            cachedValue = store.getPreferences().getString(key, null);
        }
        return cachedValue;
    }

    public final void setValue(String value) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
        cachedValue = value;
    }
}
