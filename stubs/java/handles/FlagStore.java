// Stand-in for the ads SDK's flag store. No server config arrives, so a flag reads as its
// default unless it was set here.
package handles;

import java.util.HashMap;
import java.util.Map;

import media.Flag;

public final class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();

    private final Map<Flag, Object> values = new HashMap<>();

    public synchronized Object get(Flag flag) {
        return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
    }

    public Object getFlag(Flag flag) {
        return get(flag);
    }

    public synchronized void set(Flag flag, Object value) {
        values.put(flag, value);
    }
}
