/*
 * Shares its simple name with java.io.Closeable, so the import decides which one is meant.
 */
package media;

/** Something that can be closed without a checked exception. */
public interface Closeable {
    void close();
}
