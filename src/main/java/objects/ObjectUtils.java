package objects;

import androidx.core.util.ObjectsCompat;

/** Null-safe equality. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return ObjectsCompat.equals(first, second);
    }
}
