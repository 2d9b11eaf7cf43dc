package widgets;

/** Message formatting for the app's own checks: each %s takes the next argument in order. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String template, Object... args) {
        return String.format(template, args);
    }
}
