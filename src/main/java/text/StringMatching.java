package text;

import kotlin.text.StringsKt;

/** String suffix tests, as Kotlin's text functions make them. */
public final class StringMatching {
    private StringMatching() {
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
