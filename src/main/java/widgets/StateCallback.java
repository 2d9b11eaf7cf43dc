/*
 * A single callback that receives the new seek info on each change.
 */
package widgets;

import media.SeekInfo;

/** Told when the seek state changes. */
public interface StateCallback {
    void onStateChanged(SeekInfo seekInfo);
}
