package lookup;

/** The name FlagUtils reads app.util.ViewUtils' lookupByKey under. */
public final class ArrayLookup extends app.util.ViewUtils {
}
