/*
 * The uri and response headers passed in let the chosen readers depend on the source.
 */
package media;

import android.net.Uri;

import java.util.Map;

/** Makes a fresh set of readers to try on a media source. */
public interface ReaderFactory {
    ContainerReader[] createReaders(Uri uri, Map<?, ?> responseHeaders);
}
