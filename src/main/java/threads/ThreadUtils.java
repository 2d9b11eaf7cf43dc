package threads;

import com.bumptech.glide.util.Util;

/** Tells whether the caller runs off the main thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isOnBackgroundThread() {
        return Util.isOnBackgroundThread();
    }
}
