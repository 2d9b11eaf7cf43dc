/*
 * Stores script array elements in a TreeMap keyed by index, so keys come out sorted and holes take
 * no space.
 */
package config;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * A sparse array: elements sit at their index and may leave holes. Its length is one past the
 * highest index; a hole reads as a failure value. True in a condition.
 */
public final class ScriptArray implements ScriptValue {
    private final TreeMap<Integer, ScriptValue> elements = new TreeMap<>();

    /** The indexes that hold an element, ascending; a copy, so putting while iterating is safe. */
    public Iterable<Integer> keys() {
        return new ArrayList<>(elements.keySet());
    }

    public boolean has(int index) {
        return elements.containsKey(index);
    }

    public ScriptValue element(int index) {
        ScriptValue value = elements.get(index);
        // A missing index yields a new ScriptFailure on each call, never null.
        return value != null ? value : new ScriptFailure();
    }

    public void put(int index, ScriptValue value) {
        elements.put(index, value);
    }

    public int length() {
        // With elements at 0 and 5, the length is 6; an empty array has length 0.
        return elements.isEmpty() ? 0 : elements.lastKey() + 1;
    }

    @Override
    public Boolean asBoolean() {
        return true;
    }
}
