/*
 * Immutable: the arity is fixed at construction and read through the public field.
 */
package media;

/** A shared instance that the app's utility classes keep; it holds its argument count. */
public final class ArgFactory {
    public final int arity;

    public ArgFactory(int arity) {
        this.arity = arity;
    }
}
