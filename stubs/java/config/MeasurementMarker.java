// Stand-in for a measurement library marker role that app.misc.LibHelpers takes on.
package config;

public interface MeasurementMarker {
}
