/*
 * equals is not overridden, so two markers with the same symbol are different values.
 */
package coroutines;

/** A named marker value compared by identity; prints as its name in angle brackets. */
public final class SymbolMarker {
    public final String symbol;

    public SymbolMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
