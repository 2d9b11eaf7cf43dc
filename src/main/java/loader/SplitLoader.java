/*
 * Two steps on a class loader: installDexFiles adds a dex file and returns a boolean, and
 * registerAppGlideModules receives the native library directories.
 */
package loader;

import java.io.File;
import java.util.Set;

/** Installs code and native libraries of an installed split into a class loader. */
public interface SplitLoader {
    boolean installDexFiles(ClassLoader classLoader, File dexFile, File optimizedDirectory, boolean verify);

    void registerAppGlideModules(ClassLoader classLoader, Set<?> nativeLibraryDirectories);
}
