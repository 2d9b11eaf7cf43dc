// Stand-in for the measurement library's holder of the app context. Flag sources are asked only
// once a context is stored here.
package config;

import android.content.Context;

public final class ContextHolder {
    public static volatile Context context;

    private ContextHolder() {
    }
}
