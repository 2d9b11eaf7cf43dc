// Stand-in for the ads SDK's javascript session: the handlers it registered, by event name, and
// the engine they are registered with.
package ads;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class JsSessionImpl implements JsSession {

    public static final class Engine {
        public final Map<String, List<EventHandler>> handlers = new HashMap<>();

        public void addEventHandler(String event, EventHandler handler) {
            handlers.computeIfAbsent(event, e -> new ArrayList<>()).add(handler);
        }

        public void removeEventHandler(String event, EventHandler handler) {
            List<EventHandler> list = handlers.get(event);
            if (list != null) {
                list.remove(handler);
            }
        }
    }

    public final HashSet<AbstractMap.SimpleEntry> eventHandlers = new HashSet<>();
    public final Engine engine = new Engine();

    public void register(String event, EventHandler handler) {
        eventHandlers.add(new AbstractMap.SimpleEntry<>(event, handler));
        engine.addEventHandler(event, handler);
    }
}
