package navigation;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import nav.NavUtils;

/** The name some callers use for nav.NavUtils.findNavController. */
public final class MathUtils {
    private MathUtils() {
    }

    public static NavController navController(Fragment host) {
        return NavUtils.findNavController(host);
    }
}
