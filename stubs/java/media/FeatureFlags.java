// Stand-in for the ads SDK flags that choose the executor kind.
package media;

public final class FeatureFlags {
    public static final Flag FLAG_PRIMARY = new Flag("executor_primary", Boolean.FALSE);
    public static final Flag FLAG_SECONDARY = new Flag("executor_secondary", Boolean.FALSE);
}
