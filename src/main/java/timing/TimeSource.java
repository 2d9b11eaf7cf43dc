/*
 * Two reads of one clock: a primitive float and a boxed Object.
 */
package timing;

/** A source of the current time, read as a float or as a boxed value. */
public interface TimeSource {
    float floatValue();

    Object current();
}
