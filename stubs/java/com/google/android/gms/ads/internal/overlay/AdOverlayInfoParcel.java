// Stand-in for the ads library's overlay description (LibHelpers.openAdOverlay). Ads are not
// rebuilt; it holds the fields the overlay code reads and parcels only its overlay type.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class AdOverlayInfoParcel implements Parcelable {
    /** The ad's click listener. */
    public interface ClickListener {
        void onAdClicked();
    }

    /** Told before the ad's click target opens. */
    public interface OpenListener {
        void onOpened();
    }

    /** The ad's web view. */
    public interface AdWebView {
        Activity getActivity();
    }

    /** The version info the overlay was built with. */
    public static class VersionInfo {
        public boolean useClientJar;
    }

    public int overlayType;
    public Object adListener;
    public ClickListener clickListener;
    public OpenListener openListener;
    public AdWebView webView;
    public zzc intentInfo;
    public Object launchListener;
    public VersionInfo versionInfo = new VersionInfo();

    public AdOverlayInfoParcel() {
    }

    protected AdOverlayInfoParcel(Parcel in) {
        overlayType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(overlayType);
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
