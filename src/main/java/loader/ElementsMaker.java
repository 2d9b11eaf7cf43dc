/*
 * JvmUtils.installLibraries calls this with a copied directory list and null suppressed
 * exceptions, and it stops when the result is null.
 */
package loader;

import java.util.List;

/** Makes the path elements of a class loader's path list for the given directories. */
public interface ElementsMaker {
    Object[] makePathElements(Object pathList, List<?> directories, List<?> suppressedExceptions);
}
