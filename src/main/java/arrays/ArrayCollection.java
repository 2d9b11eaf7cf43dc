/*
 * Presents an array as a fixed-size Collection. Size and iteration read the array directly, and
 * toArray decides whether that array can be given out as it is.
 */
package arrays;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array, so a list can copy it in one step. The array of a varargs
 * call is handed over as it is when it is a plain Object[]; any other array is copied.
 */
public final class ArrayCollection extends AbstractCollection<Object> {
    private final Object[] values;
    private final boolean isVarargs;

    public ArrayCollection(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<Object> iterator() {
        // Iterates through an Arrays.asList view, whose iterator rejects remove, so the collection
        // stays read-only.
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        // A String[], for instance, is copied, so storing other objects in the result cannot throw
        // ArrayStoreException.
        return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
    }
}
