// Stand-in for the ads SDK's javascript session.
package ads;

public interface JsSession {
}
