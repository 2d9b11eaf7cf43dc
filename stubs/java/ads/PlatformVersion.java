// Stand-in for the ads SDK's platform version check.
package ads;

import android.os.Build;

public final class PlatformVersion {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private PlatformVersion() {
    }
}
