// Stand-in for an ads SDK status listener: keeps the statuses it receives.
package media;

import java.util.ArrayList;
import java.util.List;

public final class InfoReceiver {
    public final List<StatusInfo> received = new ArrayList<>();

    public void receive(StatusInfo info) {
        received.add(info);
    }
}
