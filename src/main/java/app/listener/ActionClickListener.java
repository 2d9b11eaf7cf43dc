/*
 * Routes clicks from three screens through one listener, with the action code choosing the
 * target's type and the response. Code 0 hands the click to the tag editor activity. Code 1
 * navigates from the home fragment to the user info screen. Any other code acts like pressing back
 * in the card player's activity.
 */
package app.listener;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.daltezo.music.R;
import com.daltezo.music.activities.tageditor.AbsTagEditorActivity;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.fragments.player.card.CardFragment;

import app.fragment.HomeViews;
import app.util.ViewUtils;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action){
          super();
          this.action = action;
          this.target = target;
    }
    
    @Override
    public final void onClick(View view){
          switch(action){
          case 0:
               AbsTagEditorActivity edit = (AbsTagEditorActivity) target;
               edit.handleEditorClick();
               return;
          case 1: // open user info with a shared image transition
               HomeFragment frag = (HomeFragment) target;
               NavController navController = NavHostFragment.findNavController(frag);
               HomeViews binding = frag._binding;
               Intrinsics.checkNotNull(binding);
               // The pair links the home fragment's user image to the transition name user_image,
               // so the destination can animate from that view.
               navController.navigate(R.id.user_info_fragment, null, null, ViewUtils.toTransitionSharedElements(
                 new Pair[]{new Pair<>(binding.userImage, "user_image")}));
               return;
          default: // nav back
               CardFragment card = (CardFragment) target;
               card.requireActivity().onBackPressed();
               return;
          }

}

}
