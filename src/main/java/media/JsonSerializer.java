/*
 * Takes any value typed as Object and returns a JSONObject.
 */
package media;

import org.json.JSONObject;

/** Gives a value as a JSON object. */
public interface JsonSerializer {
    JSONObject asJsonObject(Object input);
}
