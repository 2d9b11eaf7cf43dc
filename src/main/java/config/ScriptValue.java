package config;

/** A value in the script engine. */
public interface ScriptValue {
    /** The value's truth in a condition, or null when it has none. */
    Boolean asBoolean();
}
