// Stand-in for Play's in-app review service. No store app is here: it answers every request
// through the callback with an empty review flow (nothing to show).
package reviewipc;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.review.ReviewCallback;

public class ReviewService {

    public void requestInAppReview(String packageName, Bundle extras, ReviewCallback callback) throws RemoteException {
        callback.onResult(new Bundle());
    }
}
