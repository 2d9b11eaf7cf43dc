package media;

/** A role the app's classes take on; it declares no member of its own. */
public interface Stage {
}
