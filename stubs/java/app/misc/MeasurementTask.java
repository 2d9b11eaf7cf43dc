// Stand-in for a measurement service task: its service holds the flag config and the app's
// metadata.
package app.misc;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementTask {

    /** Per-app flag values; a flag with none set for the app reads through its FlagCache. */
    public static final class Config {
        public final Map<String, Object> values = new HashMap<>();

        public Object getValue(String appKey, FlagCache flag) {
            Object value = values.get(appKey + "/" + flag.name);
            return value != null ? value : flag.getValue(null);
        }
    }

    public static final class Metadata {
        private final String key;

        public Metadata(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }
    }

    public static final class Service {
        public final Config config = new Config();
        private final Metadata metadata;

        public Service(Metadata metadata) {
            this.metadata = metadata;
        }

        public Metadata metadata() {
            return metadata;
        }
    }

    public final Service service;

    public MeasurementTask(Service service) {
        this.service = service;
    }
}
