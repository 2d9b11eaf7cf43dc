/*
 * Fills the home screen's suggestions card each time the observed song list changes, or hides it.
 * When the toggle_suggestions setting is on (default true) and the list is not empty, it tints the
 * see-all text and card with the accent color. It then wires click listeners and loads a cover
 * into each of eight image views in order, pairing view i with song i. Otherwise the card's root
 * view is hidden.
 */
package app.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.model.Song;

import java.util.Iterator;
import java.util.List;

import app.glide.AppRequestManager;
import app.stats.AppSettings;
import app.util.AppHelpers;

import covers.SongCovers;

import result.ContinuationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionsObserver implements Observer {

	public final HomeFragment fragment;
	public SuggestionsObserver(HomeFragment frag) {
	    super();
	    fragment = frag;
	}
	
	@Override
	public final void onChanged(Object value){
	    HomeFragment home = fragment;
	    List<Song> list = (List) value;
	    if(AppSettings.preferences.getBoolean("toggle_suggestions",true) && (!list.isEmpty())){
	    Intrinsics.checkNotNull(home._binding);
	    // The order here fixes which song each view shows: image1 gets list item 0, image8 gets
	    // item 7.
	    Iterable imageViews = AppHelpers.listOf(new AppCompatImageView[]{
	             home._binding.suggestionsView.image1,
	             home._binding.suggestionsView.image2,
	             home._binding.suggestionsView.image3,
	             home._binding.suggestionsView.image4,
	             home._binding.suggestionsView.image5,
	             home._binding.suggestionsView.image6,
	             home._binding.suggestionsView.image7,
	             home._binding.suggestionsView.image8
	    });
	    int color = ContinuationHelper.getAccentColor(home);
	    Intrinsics.checkNotNull(home._binding);
	    MaterialTextView view = home._binding.suggestionsView.seeAllText;
	    view.setTextColor(color);
	    view.setOnClickListener(new NewMusicMixClickListener(list,home));
	    Intrinsics.checkNotNull(home._binding);
	    // accent color at 12% alpha
	    home._binding.suggestionsView.card.setCardBackgroundColor((Math.min(255, Math.max(0, (int) (255 * 0.12F))) << 24) + (color & 0xffffff));
	    Iterator iterator = imageViews.iterator();
	    int index = 0;
	    while(iterator.hasNext()){
	    int nextIndex = index + 1;
	    // A negative index means the counter overflowed; that case is raised as an error before
	    // any list read.
	    if(index >= 0){
	    AppCompatImageView image = (AppCompatImageView)(iterator.next());
	    image.setOnClickListener(new SuggestionClickListener(list,index,home));
	    ((AppRequestManager)Glide.with(home)).loadAny(SongCovers.INSTANCE.modelFor(list.get(index))).songOptions(list.get(index))
	            .into(image);
	    index = nextIndex;
	    }else{
	    AppHelpers.throwIndexOverflow();
	    throw null;}}
	    // Returns before the hiding step, so a filled card stays visible.
	    return;
	    }
	    HomeViews binding = home._binding;
	    Intrinsics.checkNotNull(binding);
	    View suggest = binding.suggestionsView.root;
	    // GONE, so the card takes no layout space.
	    suggest.setVisibility(View.GONE);
	    return;
}
}
