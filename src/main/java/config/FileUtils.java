package config;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The stored form of a path: the canonical path, or the absolute path when it cannot be
     * resolved.
     */
    public static String getPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /** The fragment whose view holds this view. */
    public static <F extends Fragment> F findFragment(View view) {
        return FragmentManager.findFragment(view);
    }
}
