/*
 * Turns a File into a path string, preferring the resolved canonical form.
 */
package config;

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
            // The canonical form resolves ".", ".." and symbolic links, and getting it can throw
            // IOException.
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
