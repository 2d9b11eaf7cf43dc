// Stand-in for an ads library value built from a JSON config (q0_2.a). Ads are not rebuilt: it
// only keeps the JSON it was built from.
package v6;

import org.json.JSONObject;

public class k20 {
    public final JSONObject json;

    public k20(JSONObject json) {
        this.json = json;
    }
}
