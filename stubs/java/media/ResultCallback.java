// Stand-in for the ads SDK's future callback.
package media;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
