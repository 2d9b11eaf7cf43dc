// Stand-in for the ads SDK's request completion: marks the request's state completed.
package tasks;

import media.AdRequestState;

public final class RequestCompletion implements Runnable {
    public final AdRequestState state;
    public final int kind;

    public RequestCompletion(AdRequestState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (state) {
            state.completed = true;
        }
    }
}
