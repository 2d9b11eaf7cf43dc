/*
 * Each call gives a map typed only as Object.
 */
package media;

/** Makes a new, empty map. */
public interface Mapper {
    Object map();
}
