package media;

/** The reader tried after {@link FrameReader}. */
public final class StreamReader implements ContainerReader {
}
