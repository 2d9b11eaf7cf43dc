/*
 * Runs an in-app review request as a RemoteTask. execute sends the session's package name and
 * fresh extras to the connected review service, along with a ReviewCallback tied to the session
 * and the task source.
 */
package review;

import android.os.RemoteException;

import reviewipc.RemoteTask;
import reviewipc.ReviewService;

import tasks.TaskSource;

public final class ReviewRequest extends RemoteTask {

    public final ReviewSession session;
    public final TaskSource callback;

    public ReviewRequest(ReviewSession session, TaskSource source, TaskSource callback) {
        super(source);
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            ReviewService service = (ReviewService) session.connection.service;
            service.requestInAppReview(session.packageName, ReviewExtras.create(),
                    new com.google.android.play.core.review.ReviewCallback(session, callback));
        } catch (RemoteException e) {
            // When the IPC call fails, the error is logged and passed to the callback wrapped in a
            // RuntimeException.
            ReviewSession.LOGGER.error(e,
                    "error requesting in-app review for %s", session.packageName
            );
            callback.setError(new RuntimeException(e));
        }
    }
}
