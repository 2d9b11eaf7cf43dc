/*
 * Returns the time in milliseconds through its single method, now.
 */
package network;

/** A clock read in milliseconds. */
public interface TimeSource {
    long now();
}
