package checks;

import android.text.TextUtils;

/** Argument checks. */
public final class Arguments {
    private Arguments() {
    }

    /** Throws IllegalArgumentException for a null or empty string, else returns it. */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
