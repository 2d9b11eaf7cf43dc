// Stand-in for the analytics event logger the ads SDK logs through. Analytics are not rebuilt:
// events are kept in memory.
package media;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventLogger {
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public synchronized void logEvent(String origin, String name, Bundle bundle) {
        names.add(origin + ":" + name);
        params.add(bundle);
    }
}
