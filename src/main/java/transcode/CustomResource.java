/*
 * An immutable pair of a decoded Bitmap and the ColorScheme computed from it, built by
 * CustomResourceTranscoder.
 */
package transcode;

import android.graphics.Bitmap;

import app.palette.ColorScheme;

/** A loaded cover together with the colours taken from it. */
public final class CustomResource {
    public final Bitmap bitmap;
    public final ColorScheme colors;

    public CustomResource(Bitmap bitmap, ColorScheme colors) {
        this.bitmap = bitmap;
        this.colors = colors;
    }
}
