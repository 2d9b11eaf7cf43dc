/*
 * read returns a long for each call, and createSeekInfo gives the resulting SeekInfo.
 */
package media;

/** Reads ahead in a stream to find seek points, and gives what it knows about seeking. */
public interface Seeker {
    long read(MediaInput input);

    SeekInfo createSeekInfo();
}
