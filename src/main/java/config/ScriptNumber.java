/*
 * Wraps a double for the script engine.
 */
package config;

/** A number; true in a condition unless it is 0 or NaN. */
public final class ScriptNumber implements ScriptValue {
    public final double value;

    public ScriptNumber(double value) {
        this.value = value;
    }

    @Override
    public Boolean asBoolean() {
        // -0.0 compares equal to 0.0, so it is false too.
        return !(value == 0.0 || Double.isNaN(value));
    }
}
