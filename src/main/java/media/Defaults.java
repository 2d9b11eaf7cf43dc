package media;

/** A shared holder of default settings; it has no state of its own. */
public final class Defaults {
}
