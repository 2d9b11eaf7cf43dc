// Stand-in for the ads library's fetched-response record (app.ui.util.ViewUtils.fetchWithTimeout).
// Ads are not rebuilt: x is the response's status code, 0 for an empty (no fill) answer.
package com.google.android.gms.internal.ads;

public class zzfts {
    public int x;
}
