// Stand-in for datatransport's TransportBackend. Nothing leaves the device: the backend keeps
// every request it is sent in memory and accepts it.
package backends;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import java.util.ArrayList;
import java.util.List;

public class Backend {
    public final List<UploadRequest> received = new ArrayList<>();

    public synchronized BackendResponse send(UploadRequest request) {
        received.add(request);
        // Asks no wait, 0 ms, before the next upload.
        return BackendResponse.ok(0);
    }
}
