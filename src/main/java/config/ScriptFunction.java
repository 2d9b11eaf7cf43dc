/*
 * Base for callable script values; subclasses implement call with a scope and an argument list.
 */
package config;

import java.util.List;

import media.ScriptScope;

/** A callable value; true in a condition. */
public abstract class ScriptFunction implements ScriptValue {
    public abstract ScriptValue call(ScriptScope scope, List<ScriptValue> args);

    @Override
    public Boolean asBoolean() {
        return true;
    }
}
