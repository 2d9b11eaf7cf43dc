/*
 * Plugs into Glide's decode pipeline as a Bitmap-to-CustomResource transcoder. The colour scheme
 * is computed once, when the image loads, so it reaches the target together with the bitmap.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import app.palette.ColorScheme;

/** Turns a decoded bitmap into a {@link CustomResource} with its colour scheme. */
public final class CustomResourceTranscoder implements ResourceTranscoder<Bitmap, CustomResource> {
    @Override
    public Resource<CustomResource> transcode(Resource<Bitmap> toTranscode, Options options) {
        Bitmap bitmap = toTranscode.get();
        // options are ignored, and the CustomResource holds the same Bitmap object that the
        // incoming resource held.
        return new SimpleResource<>(new CustomResource(bitmap, ColorScheme.from(bitmap)));
    }
}
