/*
 * One lookup that maps a raw name to a result or fallback.
 */
package widgets;

/** Resolves a name, with a fallback when it cannot. */
public interface Lookup {
    String resolveName(String raw, String fallback);
}
