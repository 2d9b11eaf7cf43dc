// Stand-in for an ads SDK flag: a name and a default; its value is read from the ads flag store.
package media;

import handles.FlagStore;

public final class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return FlagStore.INSTANCE.get(this);
    }

    public Object getValue() {
        return get();
    }
}
