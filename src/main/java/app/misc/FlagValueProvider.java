/*
 * Stateless singleton ValueProvider whose provide reads a measurement flag value afresh on every
 * call.
 */
package app.misc;

public final class FlagValueProvider implements ValueProvider {
   public static final FlagValueProvider INSTANCE = new FlagValueProvider();

   @Override
   public final Object provide() {
      return com.google.android.gms.internal.measurement.MeasurementFlags.FLAGS.zza().g();
   }
}
