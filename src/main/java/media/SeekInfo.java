package media;

/** What is known about seeking in a stream. */
public interface SeekInfo {
}
