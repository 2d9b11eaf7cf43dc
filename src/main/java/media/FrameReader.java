package media;

/** The reader tried first on a media source. */
public final class FrameReader implements ContainerReader {
}
