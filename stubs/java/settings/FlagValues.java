// Stand-in for a measurement library flag as its accessor hands it out: value() gives its value.
package settings;

public interface FlagValues {
    Object value();
}
