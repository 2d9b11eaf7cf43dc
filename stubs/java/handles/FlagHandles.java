// Stand-in: the ads SDK's flag store (FlagStore) as the files reach it through FlagHandles.
package handles;

public final class FlagHandles {
    public static final FlagHandles handlers = new FlagHandles();

    public final FlagStore flagHandler = FlagStore.INSTANCE;
}
