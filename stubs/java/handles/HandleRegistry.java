// Stand-in: the ads SDK's flag store (FlagStore) as the files reach it through HandleRegistry.
package handles;

public final class HandleRegistry {
    public static final HandleRegistry INSTANCE = new HandleRegistry();

    public final FlagStore flags = FlagStore.INSTANCE;
}
