// Stand-in for the ads SDK flag that turns on its verbose logging.
package ads;

import media.Flag;

public final class LogFlags {
    public static final Flag verbose = new Flag("verbose_logging", Boolean.FALSE);

    private LogFlags() {
    }
}
