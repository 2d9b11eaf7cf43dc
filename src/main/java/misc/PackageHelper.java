package misc;

import android.content.Context;

/** Package name lookups. */
public final class PackageHelper {
    private PackageHelper() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
