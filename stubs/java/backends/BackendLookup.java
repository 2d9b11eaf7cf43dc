// Stand-in for datatransport's BackendRegistry: the backends by name.
package backends;

import java.util.HashMap;
import java.util.Map;

public final class BackendLookup {
    public final Map<String, Backend> backends = new HashMap<>();

    public Backend get(String name) {
        return backends.get(name);
    }
}
