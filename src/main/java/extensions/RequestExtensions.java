/*
 * Applies one of two preset chains to a Glide request for a song, keeping the builder's resource
 * type T.
 */
package extensions;

import com.daltezo.music.model.Song;

import app.glide.AppRequestBuilder;

/** The app's Glide request presets. */
public final class RequestExtensions {
    private RequestExtensions() {
    }

    /**
     * Song cover options: the placeholder and error art of the coloured-art setting with the
     * song's signature, or only the signature when signatureOnly is true.
     */
    public static <T> AppRequestBuilder<T> songOptions(AppRequestBuilder<T> request, Song song, boolean signatureOnly) {
        // Returns whatever builder the chosen call returns; signatureOnly false applies the full
        // art preset.
        return signatureOnly ? request.loadSongSignature(song) : request.loadSongArt(song);
    }
}
