// Stand-in for Play review's request extras: the version of the client asking.
package review;

import android.os.Bundle;

public final class ReviewExtras {
    public static final int VERSION = 1;

    private ReviewExtras() {
    }

    public static Bundle create() {
        Bundle bundle = new Bundle();
        bundle.putInt("version", VERSION);
        return bundle;
    }
}
