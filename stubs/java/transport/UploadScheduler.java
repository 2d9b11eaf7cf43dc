// Stand-in for datatransport's WorkScheduler: remembers the attempt last scheduled for each
// upload context instead of asking the system to run it later.
package transport;

import contexts.UploadContext;

import java.util.HashMap;
import java.util.Map;

public final class UploadScheduler {
    public final Map<UploadContext, Integer> scheduled = new HashMap<>();

    public synchronized void schedule(UploadContext context, int attempt) {
        scheduled.put(context, attempt);
    }
}
