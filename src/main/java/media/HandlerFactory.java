/*
 * Immutable: the arity is set at construction and read through the public field.
 */
package media;

/** A shared instance that the app's utility classes keep; it holds its argument count. */
public final class HandlerFactory {
    public final int arity;

    public HandlerFactory(int arity) {
        this.arity = arity;
    }
}
