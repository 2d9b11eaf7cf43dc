// Stand-in for an ads SDK error listener: keeps the errors it hears.
package ads;

import com.google.android.gms.ads.internal.client.zze;

import java.util.ArrayList;
import java.util.List;

public final class AdErrorRecorder {
    public final List<zze> errors = new ArrayList<>();

    public void record(zze error) {
        errors.add(error);
    }
}
