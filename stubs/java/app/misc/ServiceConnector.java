// Stand-in for the measurement service connection: whether a bind is under way and its client.
package app.misc;

public final class ServiceConnector {
    public volatile boolean connecting;
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }
}
