// Stand-in for an ads SDK ad event listener: keeps the events it hears.
package ads;

import com.google.android.gms.internal.ads.zzakn;

import java.util.ArrayList;
import java.util.List;

public final class AdEventRecorder {
    public final List<zzakn> events = new ArrayList<>();

    public void record(zzakn event) {
        events.add(event);
    }
}
