// Stand-in for the ads library's ad-click intent info: E says whether to launch from the
// activity, D is the listener handed on with it.
package com.google.android.gms.ads.internal.overlay;

public class zzc {
    public boolean E;
    public Object D;
}
