/*
 * Single-method source of a value, implemented by flag readers and utility singletons.
 */
package app.misc;

public interface ValueProvider {
   Object provide();
}
