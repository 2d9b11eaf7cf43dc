// Stand-in for an ads SDK callback interface: hears an ad event.
package ads;

import com.google.android.gms.internal.ads.zzakn;

public interface AdEventCallback {
    void onAdEvent(zzakn event);
}
