// Stand-in for datatransport's Clock.
package time;

public interface TimeSource {
    long now();
}
