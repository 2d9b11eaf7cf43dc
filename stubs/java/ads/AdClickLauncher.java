// Stand-in for the ads library's ad-click launcher (LibHelpers.openAdOverlay). Ads never load, so
// there is never an ad target to open: it launches nothing and answers false.
package ads;

import android.content.Context;
import com.google.android.gms.ads.internal.overlay.zzc;

public final class AdClickLauncher {
    private AdClickLauncher() {
    }

    public static boolean launch(Context context, zzc intentInfo, Object listener, Object deeplinkListener) {
        return false;
    }
}
