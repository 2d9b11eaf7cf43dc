// Stand-in for a measurement library marker role that androidx.lifecycle.q0_2 takes on.
package config;

public interface MeasurementRole {
}
