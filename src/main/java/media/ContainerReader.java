package media;

/** Reads one container format of media. */
public interface ContainerReader {
}
