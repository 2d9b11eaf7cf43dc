package media;

/** The stream an extractor or seeker reads from. */
public interface MediaInput {
}
