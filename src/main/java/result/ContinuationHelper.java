/*
 * Each static method either builds a library object or forwards to another helper. Button styling
 * goes through extensions.ContinuationHelper, which calls back into getAccentColor here, and the
 * Pro check goes to ProVersionChecker. loadDex reaches a class loader method through reflection
 * and turns every failure into false.
 */
package result;

/**
 * Small helpers that several parts of the app call under this one name (dialogs, colours, Glide,
 * class loading); each hands on to the library that does the work.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }

    /** A material alert dialog builder with the given title, on the fragment's context. */
    public static com.google.android.material.dialog.MaterialAlertDialogBuilder createDialogBuilder(androidx.fragment.app.Fragment fragment, int titleRes) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setTitle(titleRes);
        return builder;
    }

    /** The same as extensions.ContinuationHelper.colorButton. */
    public static void styleButton(android.widget.Button button) {
        extensions.ContinuationHelper.colorButton(button);
    }

    /** The same as the isProScreen extension of app.extensions. */
    public static boolean isProScreen(com.daltezo.music.fragments.NowPlayingScreen screen) {
        return pro.ProVersionChecker.isProScreen(screen);
    }

    /** The theme's accent colour (colorSecondary) in the fragment's context. */
    public static int getAccentColor(androidx.fragment.app.Fragment fragment) {
        return getAccentColor(fragment.requireContext());
    }

    /** The accent colour (colorSecondary) of the context's theme. */
    public static int getAccentColor(android.content.Context context) {
        // MaterialColors returns the black fallback when the theme does not define colorSecondary.
        return com.google.android.material.color.MaterialColors.getColor(context,
                com.daltezo.music.R.attr.colorSecondary, android.graphics.Color.BLACK);
    }

    /** The app's request manager for the context (what Glide.with gives once MusicGlideModule is registered). */
    public static app.glide.AppRequestManager with(android.content.Context context) {
        // Without that module, Glide.with returns a plain RequestManager and this cast throws
        // ClassCastException.
        return (app.glide.AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    /**
     * Adds the dex file to the class loader's dex path (BaseDexClassLoader.addDexPath); false when
     * the loader has no such path.
     */
    public static boolean loadDex(ClassLoader classLoader, java.io.File dexFile, java.io.File optimizedDirectory, boolean verify) {
        try {
            java.lang.reflect.Method addDexPath = Class.forName("dalvik.system.BaseDexClassLoader")
                    .getDeclaredMethod("addDexPath", String.class);
            addDexPath.setAccessible(true);
            // A loader that is not a BaseDexClassLoader makes invoke throw
            // IllegalArgumentException, which returns false like the lookup failures.
            addDexPath.invoke(classLoader, dexFile.getPath());
            return true;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return false;
        }
    }
}
