// Stand-in for the ads SDK's request manager: the state of its request.
package media;

public final class RequestManager {
    public final AdRequestState state = new AdRequestState();
}
