// Stand-in for the ads SDK's event tracker: its sink keeps the sources it records.
package media;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {

    public static final class Sink {
        public final List<String> records = new ArrayList<>();

        public synchronized void record(String source) {
            records.add(source);
        }
    }

    public final Sink sink = new Sink();
}
