// Stand-in for a measurement library flag as its accessor hands it out: get() gives its value.
package config;

public interface FlagSupplier {
    Object get();
}
