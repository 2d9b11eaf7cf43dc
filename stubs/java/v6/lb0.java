// Stand-in for an ads SDK callback interface: hears an ad event.
package v6;

import com.google.android.gms.internal.ads.zzakn;

public interface lb0 {
    void a(zzakn event);
}
