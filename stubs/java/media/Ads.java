// Stand-in for the ads SDK's flag set-up. Ads are not rebuilt: initialising only records the
// application context.
package media;

import android.content.Context;

public final class Ads {
    public static final Flag ADS_ENABLED = new Flag("ads_enabled", Boolean.FALSE);

    public static volatile Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
