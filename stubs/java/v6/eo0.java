// Stand-in for an ads library factory role: builds a value from a JSON config.
package v6;

import org.json.JSONObject;

public interface eo0 {
    Object a(JSONObject json);
}
