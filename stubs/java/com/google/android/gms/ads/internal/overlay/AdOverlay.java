// Stand-in for the ads SDK's ad overlay: its optional listener told when the overlay pauses.
package com.google.android.gms.ads.internal.overlay;

public final class AdOverlay {

    public interface Listener {
        void onPause();
    }

    public Listener listener;
}
