package config;

/** A role the app's helper classes take on; it declares no member of its own. */
public interface ConfigSource {
}
