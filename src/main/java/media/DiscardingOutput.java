package media;

/** An OutputTarget for tracks nobody plays: whatever is written to it is dropped. */
public final class DiscardingOutput implements OutputTarget {
}
