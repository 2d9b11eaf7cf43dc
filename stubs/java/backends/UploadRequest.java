// Stand-in for datatransport's BackendRequest: the events of one batch and the extras sent along.
package backends;

import java.util.List;

public final class UploadRequest {
    public final List<Object> events;
    public final byte[] extras;

    public UploadRequest(List<Object> events, byte[] extras, Object unused) {
        this.events = events;
        this.extras = extras;
    }
}
