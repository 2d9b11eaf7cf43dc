/*
 * String-joining helpers. A null part becomes the text "null" through Java string concatenation.
 */
package app.util;

public final class StringUtils {
    public static String concat(String part1, String part2, String part3, String part4) {
        return part1 + part2 + part3 + part4;
    }

    public static StringBuilder appendToBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
