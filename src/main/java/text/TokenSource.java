/*
 * Only stores the separator; this class splits no text itself.
 */
package text;

/** Describes how a text splits into tokens: on each occurrence of the separator. */
public class TokenSource {
    public final String separator;

    public TokenSource(String separator) {
        this.separator = separator;
    }
}
