/*
 * Both conversions throw UnsupportedOperationException naming the method unless an implementer
 * overrides them.
 */
package converters;

/** Converts a value; each implementer offers the conversions it overrides. */
public interface Converter {
    default Object toFloat(Object value) {
        throw new UnsupportedOperationException("toFloat");
    }

    default Object toLong(Object value) {
        throw new UnsupportedOperationException("toLong");
    }
}
