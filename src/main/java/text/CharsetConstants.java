package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset text falls back to. */
public final class CharsetConstants {
    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
