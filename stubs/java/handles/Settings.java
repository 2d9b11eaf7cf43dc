// Stand-in: the ads SDK's flag store (FlagStore) as the files reach it through Settings.
package handles;

public final class Settings {
    public static final Settings instance = new Settings();

    public final FlagStore store = FlagStore.INSTANCE;
}
