/*
 * The Object return type leaves the value's type to each caller.
 */
package config;

/** Gives one configured value on demand. */
public interface ConfigValue {
    Object provide();
}
