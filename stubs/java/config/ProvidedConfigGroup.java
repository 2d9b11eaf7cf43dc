// Stand-in for a measurement library flag as its accessor hands it out: read() gives its value.
package config;

public interface ProvidedConfigGroup {
    Object read();
}
