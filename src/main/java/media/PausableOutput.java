/*
 * Implementers get one argument-less callback and nothing else.
 */
package media;

/** Told when no more tracks will be created. */
public interface PausableOutput {
    void onPause();
}
