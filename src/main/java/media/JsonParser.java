/*
 * Takes one JSON object and returns one value, typed as Object.
 */
package media;

import org.json.JSONObject;

/** Turns a JSON object into the value it describes. */
public interface JsonParser {
    Object wrapJson(JSONObject json);
}
