// Stand-in for the ads library's activity starter (LibHelpers.openAdOverlay): starts the intent.
package ads;

import android.content.Context;
import android.content.Intent;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
