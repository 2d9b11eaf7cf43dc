/*
 * A transformation may fail with JSONException, which callers must handle.
 */
package media;

import org.json.JSONException;

/** Maps a result to the value passed on. */
public interface ResultMapper {
    Object transform(Object input) throws JSONException;
}
