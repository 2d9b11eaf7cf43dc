package navhelpers;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import nav.NavUtils;

/** The name some callers use for nav.NavUtils.findNavController. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavUtils.findNavController(fragment);
    }
}
