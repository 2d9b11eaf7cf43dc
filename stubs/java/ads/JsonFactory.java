// Stand-in for an ads library factory role: builds a value from a JSON config.
package ads;

import org.json.JSONObject;

public interface JsonFactory {
    Object create(JSONObject json);
}
