// Stand-in for the ads SDK's javascript session callback.
package ads;

public interface SessionCallback {
    void closeSession(Object session);
}
