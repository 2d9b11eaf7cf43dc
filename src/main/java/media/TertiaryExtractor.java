package media;

/** The tertiary extractor of the app's extractor set. */
public final class TertiaryExtractor implements Extractor {
}
