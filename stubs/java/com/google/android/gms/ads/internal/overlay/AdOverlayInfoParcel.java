// Stand-in for the ads library's overlay description (LibHelpers.openAdOverlay). Ads are not
// rebuilt; it holds the fields the overlay code reads and parcels only its overlay type.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class AdOverlayInfoParcel implements Parcelable {
    /** The ad's click listener. */
    public interface ClickListener {
        void F();
    }

    /** Told before the ad's click target opens. */
    public interface OpenListener {
        void x();
    }

    /** The ad's web view. */
    public interface AdWebView {
        Activity j();
    }

    /** The version info the overlay was built with. */
    public static class VersionInfo {
        public boolean y;
    }

    public int F;
    public Object x;
    public ClickListener w;
    public OpenListener T;
    public AdWebView y;
    public zzc v;
    public Object D;
    public VersionInfo H = new VersionInfo();

    public AdOverlayInfoParcel() {
    }

    protected AdOverlayInfoParcel(Parcel in) {
        F = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(F);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdOverlayInfoParcel> CREATOR = new Creator<AdOverlayInfoParcel>() {
        @Override
        public AdOverlayInfoParcel createFromParcel(Parcel in) {
            return new AdOverlayInfoParcel(in);
        }

        @Override
        public AdOverlayInfoParcel[] newArray(int size) {
            return new AdOverlayInfoParcel[size];
        }
    };
}
