/*
 * Receives both the open output stream and the created document's uri.
 */
package functions;

import android.net.Uri;

import java.io.OutputStream;

/** Writes to the stream opened for a document the user created. */
public interface WriteAction {
    void invoke(OutputStream stream, Uri uri);
}
