// Stand-in for the ads SDK flag that lets it read the device's developer setting.
package ads;

import media.Flag;

public final class DeveloperFlags {
    public static final Flag readDeveloperSettings = new Flag("read_developer_settings", Boolean.TRUE);

    private DeveloperFlags() {
    }
}
