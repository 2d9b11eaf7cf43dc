package media;

/** Where an extractor writes the samples of one track. */
public interface OutputTarget {
}
