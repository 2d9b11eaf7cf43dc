/*
 * A holder that cannot be constructed, kept only for the empty Listener interface.
 */
package theme;

/** A colour scheme of the app's theme. */
public final class ColorScheme {
    private ColorScheme() {
    }

    /** Hears a change of the colour scheme. */
    public interface Listener {
    }
}
