package compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.AppOpsManagerCompat;

/** App-op lookups and checks for a permission check. */
public final class AppOpsHelper {
    private AppOpsHelper() {
    }

    @RequiresApi(23)
    public static final class Api23 {
        public static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }

    @RequiresApi(29)
    public static final class Api29 {
        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        public static int checkOp(AppOpsManager appOps, String op, int uid, String packageName) {
            return appOps == null ? AppOpsManager.MODE_IGNORED : appOps.unsafeCheckOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }
    }

    /** Notes the op for packageName on behalf of this app; the mode, without throwing. */
    public static int noteProxyOp(Context context, String op, String packageName) {
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
    }
}
