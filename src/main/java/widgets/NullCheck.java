package widgets;

/** A shared instance kept by the classes that hold one; it has no state. */
public final class NullCheck {
}
