/*
 * A single click handler serves several screens. kind is fixed at construction and picks a branch,
 * and target is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException only when clicked. Kind 0 shows crash details in a dialog, 1 opens the detail
 * list from home, 2 defers to the backup screen, 3 opens search, 4 launches from the circle player
 * and 5 reselects the current song. Any other value resets the search screen.
 */
package crash;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import adapters.HomeAdapter;
import adapters.SearchAdapter;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.daltezo.music.R;
import com.daltezo.music.fragments.backup.BackupFragment;
import com.daltezo.music.fragments.base.AbsMusicServiceFragment;
import com.daltezo.music.fragments.base.AbsPlayerFragment;
import com.daltezo.music.fragments.base.AbsPlayerFragmentKt;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.fragments.library.LibraryFragment;
import com.daltezo.music.fragments.player.circle.CirclePlayerFragment;
import com.daltezo.music.fragments.player.gradient.GradientPlayerFragment;
import com.daltezo.music.fragments.search.SearchFragment;
import com.daltezo.music.helper.MusicPlayerRemote;

import databinding.SearchBinding;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own branches, and every other value falls through to the search
     * reset in default.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come target first, then kind.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    // The dialog and the copy listener both use this activity as their context, so
                    // target must be the CustomActivityOnCrash error screen.
                    DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) this.target;
                    AlertDialog.Builder builder = new AlertDialog.Builder(defaultErrorActivity);
                    builder.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
                    // The full details string is rebuilt from the intent that started the
                    // activity.
                    String error = CustomActivityOnCrash.getAllErrorDetailsFromIntent(defaultErrorActivity, defaultErrorActivity.getIntent());
                    builder.setMessage(error);
                    builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null);
                    // The copy button puts the same details on the clipboard. The close button has
                    // no listener, so it only dismisses the dialog.
                    builder.setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new CopyErrorListener(defaultErrorActivity));
                    // findViewById is called on the dialog that show() returns, so it looks up the
                    // message view of the dialog already on screen.
                    TextView textView = (TextView) builder.show().findViewById(android.R.id.message);
                    // The message view may be missing, and then the size is left as it was. The
                    // unit is pixels, which matches the pixel value getDimension returns.
                    if (textView != null) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultErrorActivity.getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                    }
                    return;
                }
            case 1:
                {
                    HomeAdapter adapter = (HomeAdapter) this.target;
                    // These Intrinsics checks throw NullPointerException for a null adapter or
                    // view before any navigation happens.
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullExpressionValue(v, "it");
                    ((HomeFragment) FragmentManager.findFragment(v)).beforeNavigate();
                    // beforeNavigate runs on the fragment that owns the clicked view. Only after
                    // that does the controller for adapter.host navigate.
                    NavController controller = NavHostFragment.findNavController(adapter.host);
                    Pair[] pairs = new Pair[1];
                    // bundleOf turns this single pair into a Bundle holding key type with int
                    // value 1 for the detail list destination.
                    pairs[0] = new Pair<>("type", 1);
                    controller.navigate(R.id.detailListFragment, BundleKt.bundleOf(pairs), null, null);
                    return;
                }
            case 2:
                BackupFragment.handleClick((BackupFragment) this.target);
                return;
            case 3:
                {
                    AbsMusicServiceFragment fragment = (LibraryFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Navigates to the search action using the fragment's own navOptions and no
                    // arguments.
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_search, null, fragment.navOptions(), null);
                    return;
                }
            case 4:
                {
                    Fragment fragment = (CirclePlayerFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    // requireActivity throws if the fragment is not attached, so this branch needs
                    // an attached fragment.
                    AbsPlayerFragmentKt.launch(activity);
                    return;
                }
            case 5:
                {
                    AbsPlayerFragment fragment = (GradientPlayerFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Passes whatever song MusicPlayerRemote reports as current to onSongSelected.
                    fragment.onSongSelected(MusicPlayerRemote.INSTANCE.getCurrentSong());
                    return;
                }
            default:
                {
                    SearchFragment fragment = (SearchFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // checkNotNull throws if _binding is null, so this branch needs the binding to
                    // be set.
                    SearchBinding binding = fragment._binding;
                    Intrinsics.checkNotNull(binding);
                    TextView searchView = binding.searchView;
                    Intrinsics.checkNotNullExpressionValue(searchView, "binding.searchView");
                    // Clearing the text and then giving the adapter an empty list resets the
                    // search screen.
                    searchView.setText(null);
                    SearchAdapter searchAdapter = fragment.searchAdapter;
                    // An unset searchAdapter makes throwUninitializedPropertyAccessException
                    // throw, so the following throw null is not reached.
                    if (searchAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                        throw null;
                    }
                    searchAdapter.setData(EmptyList.INSTANCE);
                    return;
                }
        }
    }
}
