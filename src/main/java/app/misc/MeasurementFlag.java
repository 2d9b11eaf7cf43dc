/*
 * A single shared ValueProvider that returns a measurement flag's value, for use as a FlagCache
 * source.
 */
package app.misc;

public final class MeasurementFlag implements ValueProvider {
  public final static MeasurementFlag instance = new MeasurementFlag();

  @Override
  public final Object provide() {
    FlagCache flag = FlagRegistry.flag;
    return com.google.android.gms.internal.measurement.MeasurementFlags.FLAGS.zza().b();
  }
}
