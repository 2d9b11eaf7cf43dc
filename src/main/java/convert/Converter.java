/*
 * A single-method interface that takes and returns untyped Objects.
 */
package convert;

/** Converts one value into another. */
public interface Converter {
    Object convert(Object input);
}
