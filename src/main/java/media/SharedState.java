package media;

/** A shared instance kept by RotatePageTransformer; it has no state. */
public final class SharedState {
}
