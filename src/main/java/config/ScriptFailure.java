/*
 * asBoolean returns null, which callers must check before unboxing it.
 */
package config;

/** The result of a failed evaluation; it has no truth value. */
public class ScriptFailure implements ScriptValue {
    @Override
    public Boolean asBoolean() {
        return null;
    }
}
