// Stand-in for the ads library's ad-click intent info: whether to launch from the activity, and
// the deep-link listener handed on with it.
package com.google.android.gms.ads.internal.overlay;

public class zzc {
    public boolean launchFromActivity;
    public Object deeplinkListener;
}
