/*
 * Offers two ways to get extractors. The overload that takes a uri and response headers lets the
 * choice depend on the source; the other gives a default set.
 */
package media;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Makes a fresh set of extractors to try on a media source. */
public interface ExtractorsFactory {
    Extractor[] defaultExtractors();

    /** The extractors for a source with the given uri and response headers. */
    Extractor[] extractorsFor(Uri uri, Map<String, List<String>> responseHeaders);
}
