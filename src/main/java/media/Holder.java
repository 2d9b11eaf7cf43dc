package media;

/** A shared holder object with no state of its own. */
public final class Holder {
}
