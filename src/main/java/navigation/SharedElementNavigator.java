/*
 * Extends the library's fragment navigator and changes only navigate. When the extras are the
 * app's own Extras, their view-to-name map is rebuilt as FragmentNavigator.Extras; anything else
 * reaches the parent unchanged.
 */
package navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.Map;

/**
 * The app's fragment navigator (MainActivity registers it in place of the plain one): it turns
 * the app's own shared-element extras into the library's before navigating.
 */
@Navigator.Name("fragment")
public class SharedElementNavigator extends FragmentNavigator {

    public SharedElementNavigator(Context context, FragmentManager manager, int containerId) {
        super(context, manager, containerId);
    }

    @Override
    public NavDestination navigate(FragmentNavigator.Destination destination, Bundle args, NavOptions navOptions, Navigator.Extras navigatorExtras) {
        // Here Extras means the nested class below, which hides the inherited
        // FragmentNavigator.Extras. Null or other extras fail instanceof and pass through as they
        // are.
        if (navigatorExtras instanceof Extras) {
            // FragmentNavigator reads shared elements only from its own Extras type, so this
            // rebuild is what carries them into the fragment transaction.
            navigatorExtras = new FragmentNavigator.Extras.Builder()
                    .addSharedElements(((Extras) navigatorExtras).sharedElements).build();
        }
        return super.navigate(destination, args, navOptions, navigatorExtras);
    }

    /** Views to share with the next screen, each under its transition name. */
    public static final class Extras implements Navigator.Extras {
        public final Map<View, String> sharedElements;

        public Extras(Map<View, String> sharedElements) {
            this.sharedElements = sharedElements;
        }
    }
}
