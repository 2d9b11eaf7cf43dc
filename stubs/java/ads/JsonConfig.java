// Stand-in for an ads library value built from a JSON config (LibHelpers.create). Ads are not
// rebuilt: it only keeps the JSON it was built from.
package ads;

import org.json.JSONObject;

public class JsonConfig {
    public final JSONObject json;

    public JsonConfig(JSONObject json) {
        this.json = json;
    }
}
