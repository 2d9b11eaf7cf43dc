/*
 * Validates how many arguments a named operation received. Both bounds are inclusive.
 */
package config;

import java.util.List;

/** Argument count checks for script operations; each throws IllegalArgumentException. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkMinArgs(String name, int min, List<?> args) {
        if (args.size() < min) {
            // For name "max", min 2 and one argument, the message reads "max operation requires at
            // least 2 parameters found 1".
            throw new IllegalArgumentException(name + " operation requires at least " + min
                    + " parameters found " + args.size());
        }
    }

    public static void checkMaxArgs(String name, int max, List<?> args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(name + " operation requires at most " + max
                    + " parameters found " + args.size());
        }
    }
}
