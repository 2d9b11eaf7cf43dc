package media;

/** The secondary extractor of the app's extractor set. */
public final class SecondaryExtractor implements Extractor {
}
