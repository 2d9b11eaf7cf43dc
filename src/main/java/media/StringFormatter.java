/*
 * For example, a decimal point stays a dot even where the device locale writes a comma.
 */
package media;

import java.util.Locale;

/** String.format with the US locale, so numbers print the same whatever the device locale. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
