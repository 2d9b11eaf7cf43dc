/*
 * Each change delivers the enabled flag, a Context and the current Settings.
 */
package media;

import android.content.Context;

/** Told when the configuration changes. */
public interface ConfigCallback {
    void onConfigChanged(boolean enabled, Context context, Settings settings);
}
