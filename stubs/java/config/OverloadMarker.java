// Stand-in for a marker parameter that only tells two constructors apart.
package config;

public final class OverloadMarker {
}
