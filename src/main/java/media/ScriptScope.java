/*
 * Subclasses can override evaluate; this base returns the same value object it was given.
 */
package media;

import config.ScriptValue;

/** The scope a script runs in; a value evaluates to itself. */
public class ScriptScope {
    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
