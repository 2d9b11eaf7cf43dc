// Stand-in: the ads SDK's flag store (FlagStore) as the files reach it through ConfigReader.
package handles;

public final class ConfigReader {
    public static final ConfigReader INSTANCE = new ConfigReader();

    public final FlagStore config = FlagStore.INSTANCE;
}
