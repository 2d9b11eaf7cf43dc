/*
 * Inflates the home layout and looks up its views once by id, including the nested suggestions
 * card, whose views are kept in SuggestionsViews. Callers use the public final fields instead of
 * calling findViewById. inflate passes attachToParent straight to the inflater. When it is true,
 * the inflater attaches the layout and returns parent, so root holds parent and every lookup
 * searches all of parent.
 */
package app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.daltezo.music.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** The views of the home screen (layout fragment_home). */
public final class HomeViews {
    public final View root;
    public final View userImage;
    public final View searchButton;
    public final FrameLayout bannerAdContainer;
    public final SuggestionsViews suggestionsView;
    public final RecyclerView recyclerView;

    private HomeViews(View root) {
        this.root = root;
        userImage = root.findViewById(R.id.userImage);
        searchButton = root.findViewById(R.id.searchButton);
        bannerAdContainer = root.findViewById(R.id.bannerAdContainer);
        // The card's views are looked up under R.id.suggestions, so their ids resolve inside that
        // view only. If the layout has no such view, the SuggestionsViews constructor throws on
        // the null root.
        suggestionsView = new SuggestionsViews(root.findViewById(R.id.suggestions));
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static HomeViews inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HomeViews(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    /** The suggestions card (layout home_suggestions): eight covers and "see all". */
    public static final class SuggestionsViews {
        public final View root;
        public final MaterialCardView card;
        public final MaterialTextView seeAllText;
        public final AppCompatImageView image1;
        public final AppCompatImageView image2;
        public final AppCompatImageView image3;
        public final AppCompatImageView image4;
        public final AppCompatImageView image5;
        public final AppCompatImageView image6;
        public final AppCompatImageView image7;
        public final AppCompatImageView image8;

        /**
         * Package-private, so only HomeViews builds it. Every image slot is found within the
         * card's own root, never elsewhere in the home layout.
         */
        SuggestionsViews(View root) {
            this.root = root;
            card = root.findViewById(R.id.card);
            seeAllText = root.findViewById(R.id.seeAllText);
            image1 = root.findViewById(R.id.image1);
            image2 = root.findViewById(R.id.image2);
            image3 = root.findViewById(R.id.image3);
            image4 = root.findViewById(R.id.image4);
            image5 = root.findViewById(R.id.image5);
            image6 = root.findViewById(R.id.image6);
            image7 = root.findViewById(R.id.image7);
            image8 = root.findViewById(R.id.image8);
        }
    }
}
