package media;

/** The primary extractor of the app's extractor set. */
public final class PrimaryExtractor implements Extractor {
}
