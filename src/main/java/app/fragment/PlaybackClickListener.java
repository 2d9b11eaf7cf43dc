/*
 * One click listener whose action code picks both the response and the type the target must have.
 * Code 0 opens search from the home fragment using its navigation options. Code 1 passes a
 * playback-control click to the card controls' activity. Any other code navigates up from a
 * toolbar.
 */
package app.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;

import com.daltezo.music.R;
import com.daltezo.music.fragments.base.AbsPlayerFragmentKt;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.fragments.player.card.CardPlaybackControlsFragment;

public final class PlaybackClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;
	
	public PlaybackClickListener(Object o,int action){
	    super();
	    target = o;
	    this.action = action;
	}
	
	@Override
	public final void onClick(View v){
	    // A target that does not match its action's expected type fails the cast with
	    // ClassCastException.
	    switch(action){
	    case 0: // open search
	         HomeFragment home = (HomeFragment) target;
	         NavController navController = NavHostFragment.findNavController(home);
	         navController.navigate(R.id.action_search, null, home.getNavOptions(), null);
	         return;
	    case 1:
	         CardPlaybackControlsFragment controls = (CardPlaybackControlsFragment) target;
	         AbsPlayerFragmentKt.onPlaybackControlClick(controls.requireActivity());
	         return;
	    default: // navigate from the toolbar
	         Navigation.findNavController((Toolbar) target).navigateUp();
	         return;
	  
}}}
