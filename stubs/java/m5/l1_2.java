// Stand-in for the ads library's activity starter (q0_2.openAdOverlay): starts the intent.
package m5;

import android.content.Context;
import android.content.Intent;

public final class l1_2 {
    private l1_2() {
    }

    public static void p(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
