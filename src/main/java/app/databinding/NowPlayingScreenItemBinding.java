/*
 * Inflates one picker page and keeps its image, title and proText views, each found once by id, so
 * callers reach them without further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltezo.music.R;

/**
 * Views of one page of the now playing screen picker (layout now_playing_screen_item).
 */
public final class NowPlayingScreenItemBinding {
    public final View root;
    public final ImageView image;
    public final TextView title;
    public final TextView proText;

    private NowPlayingScreenItemBinding(View root) {
        this.root = root;
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.proText = root.findViewById(R.id.proText);
    }

    public View getRoot() {
        return root;
    }

    public static NowPlayingScreenItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so parent only supplies layout params. When
        // attachToParent is true the root is then added by hand, so parent must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.now_playing_screen_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NowPlayingScreenItemBinding(root);
    }
}
