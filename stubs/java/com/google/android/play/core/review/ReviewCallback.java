// Stand-in for Play review's request callback: hands the service's answer to the task.
package com.google.android.play.core.review;

import android.os.Bundle;

import review.ReviewSession;
import tasks.TaskSource;

public final class ReviewCallback {
    public final ReviewSession session;
    public final TaskSource callback;

    public ReviewCallback(ReviewSession session, TaskSource callback) {
        this.session = session;
        this.callback = callback;
    }

    public void onResult(Bundle answer) {
        callback.setResult(answer);
    }
}
