// Stand-in for an ads SDK result that is marked once handled.
package media;

public final class Marker {
    public boolean handled;
}
