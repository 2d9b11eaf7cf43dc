/*
 * Helpers for coroutine jobs, a key pair generator lookup, a page transformer that rotates the
 * leaving ViewPager page around its corner, and a solver that finds an ARGB color for a hue,
 * chroma and L*. throwIfNotActive guards AppUtils.runInContext, and findArgbForChroma measures
 * candidates with AppUtils.argbToLightness and falls back to AppUtils.labLightnessToRgb for a
 * grey. The solver nests two binary searches, lightness inside chroma, and keeps the best
 * candidate across passes.
 */
package app.misc;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import color.Cam16;
import color.ViewingConditions;

import coroutines.SymbolMarker;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;

import media.ArgFactory;
import media.SharedState;
import media.ViewCallback;

import widgets.Supplier;

public final class RotatePageTransformer implements ValueProvider, ViewPager.PageTransformer, ViewCallback, Supplier {

   public static CompletableJob newDefaultState() {
      // A job with no parent, so cancelling it touches no other job.
      return JobKt.Job(null);
   }

   public static final void cancelJob(CoroutineContext context, CancellationException cause) {
      // Does nothing when the context holds no Job.
      Job job = context.get(Job.Key);
      if (job != null) {
         job.cancel(cause);
      }

   }

   @Override
   public Object getKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      // Without a provider the highest-priority installed one is used; either call throws
      // NoSuchAlgorithmException if the algorithm is unavailable.
      return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
   }

   @Override
   public void transformPage(View view, float position) {
      // The translation cancels the pager's horizontal scroll so pages stack in place, and the
      // top-left pivot makes the rotation swing around that corner.
      view.setTranslationX(-position * view.getWidth());
      view.setPivotX(0.0F);
      view.setPivotY(0.0F);
      if (position < -1.0F) {
         view.setAlpha(0.0F);
         view.setVisibility(View.GONE);
      } else if (position <= 0.0F) {
         // At position -0.5 the leaving page is rotated 45 degrees and half transparent.
         view.setRotation(Math.abs(position) * 90.0F);
         view.setAlpha(1.0F - Math.abs(position));
         view.setVisibility(View.VISIBLE);
      } else if (position <= 1.0F) {
         // The entering page lies flat and opaque underneath the leaving one.
         view.setRotation(0.0F);
         view.setAlpha(1.0F);
         view.setVisibility(View.VISIBLE);
      } else {
         // Off-screen pages are hidden and removed from layout with GONE.
         view.setAlpha(0.0F);
         view.setVisibility(View.GONE);
      }

   }

   public static final void throwIfNotActive(Job job) {
      if (!job.isActive()) {
         // Throws the job's own cancellation exception.
         throw job.getCancellationException();
      }
   }

   // binary search over chroma (outer loop) and lightness (inner loop) for a color matching hue, chroma and L*
   public static int findArgbForChroma(float hue, float chroma, float lstar) {
      int argb;
      // Chroma below 1, or an L* that rounds to 0 or 100 or beyond, skips the search and returns
      // the grey for that L*.
      if (!(chroma < 1.0) && !(Math.round(lstar) <= 0.0) && !(Math.round(lstar) >= 100.0)) {
         float normalizedHue;
         if (hue < 0.0F) {
            // Hue is brought into 0..360: -30 gives -30 + 360 = 330 and 400 gives 40.
            normalizedHue = hue % 360.0F + 360.0F;
         } else {
            normalizedHue = hue >= 360.0F ? hue % 360.0F : hue;
         }

         float middleChroma = chroma;
         boolean firstPass = true;
         float lowChroma = 0.0F;
         Cam16 bestAnswer = null;
         float nextChroma;
         // chroma holds the upper bound of the chroma search
         for (; Math.abs(lowChroma - chroma) >= 0.4F; chroma = nextChroma) {
            float highLstar = 100.0F;
            float smallestDelta = 1000.0F;
            float smallestDeltaL = 1000.0F;
            float lowLstar = 0.0F;
            Cam16 best = null;
            while (true) {
               // The lightness search stops once its bounds are within 0.01.
               if (!(Math.abs(lowLstar - highLstar) > 0.01F)) {
                  nextChroma = middleChroma;
                  break;
               }

               float middleLstar = (highLstar - lowLstar) / 2.0F + lowLstar;
               int candidate = Cam16.fromJch(middleLstar, middleChroma, normalizedHue).toInt(ViewingConditions.DEFAULT);
               float candidateLstar = AppUtils.argbToLightness(candidate);
               float deltaL = Math.abs(lstar - candidateLstar);
               // Candidates within 0.2 of the target L* are decoded again and compared with the
               // color that has the same J and chroma at the requested hue.
               if (deltaL < 0.2F) {
                  Cam16 actual = Cam16.fromInt(candidate);
                  Cam16 expected = Cam16.fromJch(actual.jValue, actual.chromaValue, normalizedHue);
                  nextChroma = middleChroma;
                  float deltaJ = actual.jstarValue - expected.jstarValue;
                  float deltaA = actual.astarValue - expected.astarValue;
                  float deltaB = actual.bstarValue - expected.bstarValue;
                  // The JAB distance is scaled as 1.41 times its 0.63 power; a candidate is kept
                  // only if this is at most 1.0 and no worse than the best so far.
                  float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                  if (distance <= 1.0F && distance <= smallestDelta) {
                     smallestDelta = distance;
                     best = actual;
                     smallestDeltaL = deltaL;
                  }
               } else {
                  nextChroma = middleChroma;
               }

               // An exact match ends the lightness search early.
               if (smallestDeltaL == 0.0F && smallestDelta < 1e-09F) {
                  break;
               }

               // Moves the lightness bound toward the target, on the assumption that L* rises with
               // J.
               if (candidateLstar < lstar) {
                  lowLstar = middleLstar;
               } else {
                  highLstar = middleLstar;
               }

               middleChroma = nextChroma;
            }

            // The first pass tries the full requested chroma and returns as soon as it works;
            // otherwise the search runs between 0 and the requested chroma.
            if (firstPass) {
               if (best != null) {
                  return best.toInt(ViewingConditions.DEFAULT);
               }
               nextChroma = chroma;
               firstPass = false;
            } else if (best != null) {
               // A success raises the low bound to the chroma just tried and keeps the color; a
               // failure leaves nextChroma at the chroma tried, which becomes the new high bound.
               bestAnswer = best;
               lowChroma = nextChroma;
               nextChroma = chroma;
            }

            // For a requested chroma of 40 that fails at first, the next try is 20; if 20 works,
            // the one after that is 30.
            middleChroma = (nextChroma - lowChroma) / 2.0F + lowChroma;
         }

         // If no chroma level gave a color, the grey for the L* is returned.
         argb = bestAnswer == null ? AppUtils.labLightnessToRgb(lstar) : bestAnswer.toInt(ViewingConditions.DEFAULT);
      } else {
         argb = AppUtils.labLightnessToRgb(lstar);
      }

      return argb;
   }

   public static Context getAppContext(Context context) {
      // Falls back to the given context when getApplicationContext returns null.
      Context applicationContext = context.getApplicationContext();
      Context result = applicationContext;
      if (applicationContext == null) {
         result = context;
      }

      return result;
   }

   @Override
   public Object provide() {
      // Reads the flag value afresh on every call, with nothing cached here.
      return com.google.android.gms.internal.measurement.ConfigGroupFlag.INSTANCE.flag.zza().read();
   }

   public static final SharedState SHARED_STATE;
   public static final ArgFactory ONE_ARG_FACTORY;
   public static final SymbolMarker NO_VALUE_SENTINEL;
   public static final RotatePageTransformer INSTANCE;
   public static final RotatePageTransformer SHARED_INSTANCE;

   static {
      INSTANCE = new RotatePageTransformer();
      SHARED_STATE = new SharedState();
      ONE_ARG_FACTORY = new ArgFactory(1);
      NO_VALUE_SENTINEL = new SymbolMarker("NO_VALUE");
      SHARED_INSTANCE = new RotatePageTransformer();
   }
}
