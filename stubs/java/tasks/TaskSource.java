// Stand-in for Play's TaskCompletionSource: holds the task's result or its error.
package tasks;

public final class TaskSource {
    public Object result;
    public Exception error;
    public boolean complete;

    /**
     * A second result is ignored here; Play's TaskCompletionSource throws.
     */
    public synchronized void setResult(Object value) {
        if (!complete) {
            result = value;
            complete = true;
        }
    }

    public synchronized void setError(Exception e) {
        if (!complete) {
            error = e;
            complete = true;
        }
    }
}
