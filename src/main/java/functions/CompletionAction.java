/*
 * One call per value; the result is declared only as Object.
 */
package functions;

/** Turns a value into the text to append for it. */
public interface CompletionAction {
    Object toCharSequence(Object value);
}
