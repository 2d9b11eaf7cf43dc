// Stand-in for datatransport's TransportContext: the backend an upload goes to and its extras.
package contexts;

public final class UploadContext {
    private final String backendName;
    private final byte[] extras;

    public UploadContext(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }

    public String getBackendName() {
        return backendName;
    }

    public byte[] getExtras() {
        return extras;
    }
}
