package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextServices {
    private ContextServices() {
    }

    /** The system service of that class, or null when there is none. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
