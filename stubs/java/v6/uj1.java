// Stand-in for an ads SDK error listener: keeps the errors it hears.
package v6;

import com.google.android.gms.ads.internal.client.zze;

import java.util.ArrayList;
import java.util.List;

public final class uj1 {
    public final List<zze> errors = new ArrayList<>();

    public void c0(zze error) {
        errors.add(error);
    }
}
