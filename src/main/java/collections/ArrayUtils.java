package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Array helpers, as Kotlin's collection functions make them. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List<String> toList(String[] array) {
        return ArraysKt.toList(array);
    }

    /** The entries joined with ", ". */
    public static String joinToString(String[] array) {
        return String.join(", ", array);
    }
}
