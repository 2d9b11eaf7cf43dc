/*
 * Wraps AppOpsManager's API 29 op check in a nested class marked for API 29.
 */
package compat;

import android.app.AppOpsManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** App-op checks for a permission check. */
public final class AppOpsHelper {
    private AppOpsHelper() {
    }

    @RequiresApi(29)
    public static final class Api29 {
        public static int checkOp(AppOpsManager appOps, String op, int uid, String packageName) {
            // A null manager reports MODE_IGNORED instead of being called.
            return appOps == null ? AppOpsManager.MODE_IGNORED : appOps.unsafeCheckOpNoThrow(op, uid, packageName);
        }
    }
}
