package arrays;

import java.util.Arrays;
import java.util.List;

/** Array helpers. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A fixed-size list view over the array; writes go through to it. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
