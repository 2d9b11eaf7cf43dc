// Stand-in for an ads SDK ad event listener: keeps the events it hears.
package v6;

import com.google.android.gms.internal.ads.zzakn;

import java.util.ArrayList;
import java.util.List;

public final class r60 {
    public final List<zzakn> events = new ArrayList<>();

    public void c(zzakn event) {
        events.add(event);
    }
}
