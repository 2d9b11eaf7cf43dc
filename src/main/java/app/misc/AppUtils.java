/*
 * Static helpers that convert colors between sRGB, CIE XYZ and L*, launch coroutines or run a
 * block in a merged coroutine context, paint a random diagonal gradient behind the window and
 * status bar, pick an ad unit id from JSON rules, sniff MP4 headers, size hash capacities, and
 * fade and shrink pages in a ViewPager. The color helpers chain: labLightnessToRgb feeds
 * xyzToArgb, which gamma-encodes with linearToGamma, while argbToLightness goes back through
 * srgbToLinear, and both directions scale by D65_WHITE_POINT. findEffectiveAdUnitId delegates each
 * pattern test to matchesAnyRegex, and runInContext relies on
 * RotatePageTransformer.throwIfNotActive to refuse a cancelled job.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import activity.AppActivity;

import app.stats.AppSettings;
import app.util.AppHelpers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

import kotlinx.coroutines.UndispatchedCoroutine;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import kotlin.jvm.functions.Function2;

import handles.FlagHandles;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ThreadContextKt;

import media.ArgFactory;
import media.ByteReader;
import media.ConfigCallback;
import media.ExtractorInput;
import media.Flag;
import media.Flags;
import media.HandlerFactory;
import media.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import reporting.ErrorReporting;

import kotlinx.coroutines.intrinsics.UndispatchedKt;

import kotlinx.coroutines.intrinsics.CancellableKt;

import ui.StatusBars;

import kotlin.jvm.internal.Intrinsics;
import widgets.Supplier;

public final class AppUtils implements ValueProvider, ViewPager.PageTransformer, ConfigCallback, Supplier {

   // sRGB gamma encoding of a linear channel value
   public static float linearToGamma(float value) {
      // Below the 0.0031308 threshold the curve is linear, so 0.002 gives 0.02584; above it the
      // power is 1/2.4, so 1.0 maps to 1.055 - 0.055 = 1.0.
      return value <= 0.0031308F ? value * 12.92F : (float)Math.pow(value, 0.4166666567325592) * 1.055F - 0.055F;
   }

   /**
    * Throws through Intrinsics if the activity is null; otherwise returns the resource dimension
    * rounded to whole pixels.
    */
   public static final int getActivityDimensionPixelSize(Activity activity, int resId) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      return activity.getResources().getDimensionPixelSize(resId);
   }

   // converts an L* value to a grey ARGB color
   public static int labLightnessToRgb(float lstar) {
      // fy is the inverse of L* = 116 fy - 16; for L* 50, fy = 66/116 = 0.569 and cube = 0.1842,
      // so Y comes out as 18.42 on the 0 to 100 scale.
      float fy = (lstar + 16.0F) / 116.0F;
      float cube = fy * fy * fy;
      boolean cubeExceedsEpsilon = cube > 0.008856452F;
      // At L* 8, fy = 24/116 and its cube is 0.008856, so this test and the cube test pick the
      // same branch.
      boolean lstarExceedsLimit = lstar > 8.0;
      float yRatio;
      if (lstarExceedsLimit) {
         yRatio = cube;
      } else {
         // Linear segment for dark values, e.g. L* 4 gives 4/903.3 = 0.00443.
         yRatio = lstar / 903.2963F;
      }

      float xRatio;
      if (cubeExceedsEpsilon) {
         xRatio = cube;
      } else {
         // 116 fy - 16 equals lstar here, so the x ratio matches the y ratio; all three ratios
         // agree, which keeps a* and b* at zero and the result grey.
         xRatio = (116.0F * fy - 16.0F) / 903.2963F;
      }

      // the z ratio reuses the cube value
      if (!cubeExceedsEpsilon) {
         cube = (116.0F * fy - 16.0F) / 903.2963F;
      }

      // Scaling every ratio by the reference white means L* 100 yields exactly D65_WHITE_POINT,
      // which xyzToArgb turns into white.
      float[] xyz = new float[3];
      xyz[0] = xRatio * D65_WHITE_POINT[0];
      xyz[1] = yRatio * D65_WHITE_POINT[1];
      xyz[2] = cube * D65_WHITE_POINT[2];
      return xyzToArgb(xyz[0], xyz[1], xyz[2]);
   }

   public static int xyzToArgb(float x, float y, float z) {
      // Inputs are on the 0 to 100 scale; for the white point (95.047, 100, 108.883) the red row
      // gives 3.0801 - 1.5372 - 0.5429, about 1.0.
      float xRatio = x / 100.0F;
      float yRatio = y / 100.0F;
      float zRatio = z / 100.0F;
      float red = linearToGamma(-0.4986F * zRatio + (-1.5372F * yRatio + 3.2406F * xRatio));
      float green = linearToGamma(0.0415F * zRatio + (1.8758F * yRatio + -0.9689F * xRatio));
      float blue = linearToGamma(zRatio * 1.057F + (yRatio * -0.204F + xRatio * 0.0557F));
      // Each channel is rounded after scaling by 255 and clamped to 0..255, so an out-of-gamut
      // value cannot spill into a neighboring byte; alpha is fixed at 0xff.
      return ((Math.max(Math.min(255, Math.round(red * 255.0F)), 0) & 0xff) << 16 | 0xff000000
              | (Math.max(Math.min(255, Math.round(green * 255.0F)), 0) & 0xff) << 8
              | Math.max(Math.min(255, Math.round(blue * 255.0F)), 0) & 0xff) >>> 0;
   }

   /**
    * Bit 1 of defaults replaces the context with EmptyCoroutineContext. There is no start
    * parameter, so the start is always CoroutineStart.DEFAULT. kotlinx then makes the standalone
    * coroutine (a lazy one for a lazy start) and starts it.
    */
   public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {

      // defaults of 1 or 3 both drop the passed context; a value of 2 or 0 keeps it as given.
      if ((defaults & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
   }

   // sRGB gamma decoding to a linear channel value
   public static float srgbToLinear(float value) {
      // Inverse of linearToGamma; 0.5 becomes (0.555/1.055)^2.4, about 0.214.
      return value <= 0.04045F ? value / 12.92F : (float)Math.pow((value + 0.055F) / 1.055F, 2.4000000953674316);
   }

   // returns the L* of an ARGB color
   public static float argbToLightness(int argb) {
      // Alpha is ignored; each channel is linearized and scaled to 0..100 before the matrix.
      float red = srgbToLinear(((0xff0000 & argb) >> 16) / 255.0F) * 100.0F;
      float green = srgbToLinear(((0xff00 & argb) >> 8) / 255.0F) * 100.0F;
      float blue = srgbToLinear((argb & 0xff) / 255.0F) * 100.0F;
      // The middle row is the luminance weighting, so Y alone decides the returned lightness.
      float[] xyz = {0.18051042F * blue + (0.35762063F * green + 0.41233894F * red),
              0.0722F * blue + (0.7152F * green + 0.2126F * red), blue * 0.9503448F + (green * 0.11916382F + red * 0.01932141F)};
      // Mid grey 0x808080 gives Y of about 21.58, a ratio of 0.2158, a cube root of 0.600 and L*
      // of 116 * 0.6 - 16, about 53.6; white gives exactly 100.
      double yRatio = xyz[1] / D65_WHITE_POINT[1];
      double fy;
      if (yRatio > 0.008856451679035631) {
         fy = Math.cbrt(yRatio);
      } else {
         // Below the epsilon the linear form keeps 116 fy - 16 equal to 903.3 times the ratio,
         // continuous with the cube-root branch.
         fy = (yRatio * 903.2962962962963 + 16.0) / 116.0;
      }

      double xRatio = xyz[0] / D65_WHITE_POINT[0];
      double fx = xRatio > 0.008856451679035631 ? Math.cbrt(xRatio) : (xRatio * 903.2962962962963 + 16.0) / 116.0;
      double zRatio = xyz[2] / D65_WHITE_POINT[2];
      double fz = zRatio > 0.008856451679035631 ? Math.cbrt(zRatio) : (zRatio * 903.2962962962963 + 16.0) / 116.0;
      double lightness = 116.0 * fy - 16.0;
      double aValue = (fx - fy) * 500.0;
      double bValue = (fy - fz) * 200.0;
      return (float)(new double[]{lightness, aValue, bValue})[0];
   }

   /**
    * Returns null and changes nothing when settings are disabled. Otherwise it picks a random
    * diagonal orientation, sets it as the window background, and colors the status bar.
    * gradientColors must return at least two colors.
    */
   public static final GradientDrawable applyStatusBarGradient(AppActivity activity) {
      // Throws through Intrinsics if activity is null, before the settings check.
      Intrinsics.checkNotNullParameter(activity, "<this>");
      if (!AppSettings.INSTANCE.isGradientEnabled()) {
         return null;
      } else {
         int[] colors = AppSettings.INSTANCE.gradientColors(activity);

         GradientDrawable.Orientation[] orientations = new GradientDrawable.Orientation[]{GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.TL_BR, GradientDrawable.Orientation.TR_BL};
         GradientDrawable.Orientation orientation = (GradientDrawable.Orientation)AppHelpers.shuffledList(AppHelpers.listOf(orientations)).get(0);
         GradientDrawable drawable = new GradientDrawable(orientation, colors);
         drawable.setCornerRadius(0.0F);
         activity.getWindow().setBackgroundDrawable(drawable);
         // The two bottom-starting orientations take colors[1] for the status color, the
         // top-starting ones take colors[0].
         int statusColor = colors[0];
         if (orientation == GradientDrawable.Orientation.BR_TL || orientation == GradientDrawable.Orientation.BL_TR) {
            statusColor = colors[1];
         }

         LibHelpers.logMessage(activity, "Status bar color -> " + statusColor);
         // The status bar color set below only shows when the translucent flag is cleared and the
         // window draws the system bar backgrounds.
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         Window window = activity.getWindow();
         int barColor;
         if (0.9F == 1.0F) {
            barColor = statusColor;
         } else {
            // darken the color by scaling its HSV value, keeping the alpha
            int alpha = Color.alpha(statusColor);
            float[] hsv = new float[3];
            Color.colorToHSV(statusColor, hsv);
            hsv[2] *= 0.9F;
            // HSVToColor returns an opaque color, so its low 24 bits are kept and the original
            // alpha is put back in the top byte; a half-transparent red stays half-transparent at
            // 90% of its value.
            barColor = (alpha << 24) + (0xffffff & Color.HSVToColor(hsv));
         }

         window.setStatusBarColor(barColor);
         // StatusBars gets the undarkened color, while the window bar gets the darkened one.
         StatusBars.apply(activity, statusColor);
         return drawable;
      }
   }

   /**
    * Returns false for a null layout, true when at least one action button is visible, and
    * otherwise the checked state of the checkbox prompt.
    */
   public static final boolean hasVisibleButtons(DialogActionButtonLayout layout) {
      boolean result = false;
      if (layout == null) {
         return false;
      } else {
         boolean noButtons;
         if (layout.getVisibleButtons().length == 0) {
            noButtons = true;
         } else {
            noButtons = false;
         }

         boolean hasButtons = noButtons ^ true;
         if (hasButtons) {
            result = true;
         } else {
            result = layout.getCheckBoxPrompt().isChecked();
         }

         return result;
      }
   }

   public static final Object runInContext(CoroutineContext context, Function2 block, Continuation continuation) {
      CoroutineContext oldContext = continuation.getContext();
      // The caller's context is merged with the given one, so elements in context override the
      // caller's.
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(oldContext, context);

      // A merged Job that is already cancelled or completed makes the call throw its cancellation
      // exception before the block runs.
      Job job = newContext.get(Job.Key);
      if (job != null) {
         RotatePageTransformer.throwIfNotActive(job);
      }

      Object result;
      // Nothing changed, so the block runs straight away on the caller's thread inside a
      // ScopeCoroutine.
      if (newContext == oldContext) {
         ScopeCoroutine coroutine = new ScopeCoroutine<>(newContext, continuation);
         result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
      } else {
         if (Intrinsics.areEqual(newContext.get(ContinuationInterceptor.Key), oldContext.get(ContinuationInterceptor.Key))) {
            // same dispatcher: run undispatched with the new thread context, which the
            // UndispatchedCoroutine also restores when the block resumes after a suspension
            UndispatchedCoroutine coroutine = new UndispatchedCoroutine<>(newContext, continuation);
            // Thread context elements of the new context are installed only for the first
            // undispatched run and are always put back in finally, even if the block throws.
            Object oldState = ThreadContextKt.updateThreadContext(newContext, null);
            try {
               result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
            } finally {
               ThreadContextKt.restoreThreadContext(newContext, oldState);
            }
         } else {
            // A different dispatcher: the block is started through it and cancellation is honored
            // at start.
            DispatchedCoroutine coroutine = new DispatchedCoroutine<>(newContext, continuation);
            CancellableKt.startCoroutineCancellable(block, coroutine, coroutine, null);
            // Either the block's value, if it has already finished, or the suspension marker
            // telling the caller to wait for resumption.
            result = coroutine.getResult$kotlinx_coroutines_core();
         }
      }

      return result;
   }

   public static float getDefaultLightness() {
      // The Y value for L* 50: (66/116)^3 * 100 is about 18.42.
      return (float)Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
   }

   /**
    * Returns "" for a null config, a missing array or no matching entry; otherwise the first entry
    * in array order whose including patterns match and whose excluding patterns do not.
    */
   public static String findEffectiveAdUnitId(JSONObject config, String adUnitId, String key) {

      if (config == null) {
         return "";
      } else {
         JSONArray entries = config.optJSONArray(key);
         if (entries != null) {
            for(int i = 0; i < entries.length(); ++i) {
               JSONObject entry = entries.optJSONObject(i);
               if (entry != null) {
                  // An entry without an including array never matches; one without an excluding
                  // array is never excluded.
                  JSONArray including = entry.optJSONArray("including");
                  JSONArray excluding = entry.optJSONArray("excluding");
                  if (matchesAnyRegex(including, adUnitId) && !matchesAnyRegex(excluding, adUnitId)) {
                     // A matching entry that lacks effective_ad_unit_id still ends the search,
                     // with "".
                     return entry.optString("effective_ad_unit_id", "");
                  }
               }
            }
         }

         return "";
      }
   }

   public static boolean matchesAnyRegex(JSONArray patterns, String input) {
      // A null array or null input yields false without trying any pattern.
      if (patterns != null && input != null) {
         int count = patterns.length();

         for(int i = 0; i < count; ++i) {
            String pattern = patterns.optString(i);

            try {
               Flag flag = Flags.REGEX_FLAG;
               // Whether matching ignores case is read from the flag handlers on every pattern.
               boolean caseInsensitive = (Boolean) FlagHandles.handlers.flagHandler.get(flag);
               Pattern compiled = caseInsensitive ? Pattern.compile(pattern, Pattern.CASE_INSENSITIVE) : Pattern.compile(pattern);
               // lookingAt anchors at the start but not the end, so "abc" matches "abcdef" but not
               // "xabc".
               if (compiled.matcher(input).lookingAt()) {
                  return true;
               }
            } catch (PatternSyntaxException e) {
               // A pattern that fails to compile is logged and the loop goes on with the next one.
               ErrorReporting.LOGGER.handler.logException(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
            }
         }
      }

      return false;
   }


   /**
    * Walks top-level atoms from the current position, reading only headers and ftyp bodies, and
    * stops at the search limit, the end of input, a fragment atom or a rejection.
    */
   public static boolean isSupportedMp4(ExtractorInput input, boolean expectFragmented) {
      long length = input.getLength();
      // The window is 4096 bytes, or the input length when it is known and smaller; an unknown
      // length of -1 gives 4096.
      int searchLength = (int)(length != -1L && length <= 4096L ? length : 4096L);
      ByteReader buffer = new ByteReader(64);
      int bytesSearched = 0;
      boolean foundGoodFileType = false;
      boolean isFragmented;

      while(true) {
         if (bytesSearched < searchLength) {
            buffer.reset(8);
            // Reaching the end of input here ends the scan as not fragmented instead of throwing.
            if (input.readFullyOrEnd(buffer.data, 0, 8, true)) {
               long atomSize = buffer.readUnsignedInt();
               int atomType = buffer.readInt();
               int headerSize = 16;
               if (atomSize == 1L) {
                  // a 64-bit atom size follows the type, in bytes 8-15, so the limit grows to 16
                  input.readFully(buffer.data, 8, 8);
                  buffer.limit = 16;
                  atomSize = buffer.readUnsignedLong();
               } else {
                  if (atomSize == 0L) {
                     // the atom extends to the end of the input
                     long endPosition = input.getLength();
                     if (endPosition != -1L) {
                        // The position is already past the 8 header bytes, so they are added back;
                        // length 500 at position 108 gives a size of 400.
                        atomSize = endPosition - input.getPosition() + 8L;
                     }
                  }

                  headerSize = 8;
               }

               long headerLength = headerSize;
               // A size smaller than its own header rejects the file; this includes size 0 when
               // the input length is unknown.
               if (atomSize < headerLength) {
                  return false;
               }

               bytesSearched += headerSize;
               // 'moov'
               if (atomType == 1836019574) {
                  // The moov body is not skipped, so its child atoms are scanned next and the
                  // window grows by its size; a window of 4096 plus a moov of 10000 is clamped to
                  // a known length of 12000.
                  searchLength += (int)atomSize;
                  if (length != -1L && searchLength > length) {
                     searchLength = (int)length;
                  }

                  continue;
               }

               // 'moof' or 'mvex'
               if (atomType == 1836019558 || atomType == 1836475768) {
                  isFragmented = true;
                  break;
               }

               // Only atoms that end inside the window are consumed; one that reaches past it ends
               // the scan as not fragmented.
               if (bytesSearched + atomSize - headerLength < searchLength) {
                  int atomDataSize = (int)(atomSize - headerLength);
                  bytesSearched += atomDataSize;
                  // 'ftyp'
                  if (atomType == 1718909296) {
                     // An ftyp needs at least the major brand and minor version.
                     if (atomDataSize < 8) {
                        return false;
                     }

                     buffer.reset(atomDataSize);
                     input.readFully(buffer.data, 0, atomDataSize);
                     // Counts whole 4-byte words: for 16 data bytes, word 0 is the major brand,
                     // word 1 is skipped and words 2 and 3 are compatible brands.
                     int brandCount = atomDataSize >> 2;

                     for(int index = 0; index < brandCount; ++index) {
                        if (index == 1) {
                           // skip the minor version
                           buffer.skipWord(4);
                           continue;
                        }

                        int brand = buffer.readInt();
                        // any '3gp' brand is accepted
                        boolean compatible = brand >>> 8 == 3368816;
                        if (!compatible) {
                           if (brand == 1751476579) {
                              brand = 1751476579;
                           }

                           for(int brandIndex = 0; brandIndex < SUPPORTED_BRANDS.length; ++brandIndex) {
                              if (SUPPORTED_BRANDS[brandIndex] == brand) {
                                 compatible = true;
                                 break;
                              }
                           }
                        }

                        if (compatible) {
                           foundGoodFileType = true;
                           // The first supported brand settles it; the remaining words stay unread
                           // in the buffer.
                           break;
                        }
                     }

                     // An ftyp with no supported brand rejects the file at once, without looking
                     // further.
                     if (!foundGoodFileType) {
                        return false;
                     }
                  } else if (atomDataSize != 0) {
                     // Any other atom's body is skipped in full so the next header is read at the
                     // right place.
                     input.skipFully(atomDataSize);
                  }

                  continue;
               }
            }
         }

         isFragmented = false;
         break;
      }

      // Both a supported ftyp and a matching fragmentation are needed, so a moof seen before any
      // ftyp gives false.
      return foundGoodFileType && expectFragmented == isFragmented;
   }

   public static int expandCapacity(int size) {
      // Small sizes get one extra slot; larger ones are sized for a 0.75 load factor, e.g. 12
      // gives 12/0.75 + 1 = 17, and sizes from 2^30 up give Integer.MAX_VALUE.
      if (size < 3) {
         return size + 1;
      } else {
         return size < 1073741824 ? (int)(size / 0.75F + 1.0F) : Integer.MAX_VALUE;
      }
   }

   /**
    * Brand codes read as big-endian ints from ftyp and compared in isSupportedMp4.
    */
   public static final int[] SUPPORTED_BRANDS;
   /**
    * XYZ of the reference white with Y at 100, used by both color directions.
    */
   public static final float[] D65_WHITE_POINT = new float[]{95.047F, 100.0F, 108.883F};
   public static final AppUtils INSTANCE;
   public static final ArgFactory ZERO_ARG_FACTORY;
   public static final HandlerFactory ZERO_ARG_HANDLER;
   public static final AppUtils SHARED_INSTANCE;
   public static final AppUtils DEFAULT_INSTANCE;


   /**
    * Pages between -1 and 0 are drawn normally, while a page entering from 0 to 1 fades and
    * shrinks; its translation cancels the pager scroll so it stays put under the leaving page.
    */
   @Override
   public void transformPage(View view, float position) {
      if (position < -1.0F) {
         view.setAlpha(0.0F);
      } else if (position <= 0.0F) {
         view.setAlpha(1.0F);
         view.setTranslationX(0.0F);
         view.setScaleX(1.0F);
         view.setScaleY(1.0F);
      } else if (position <= 1.0F) {
         view.setAlpha(1.0F - position);
         view.setTranslationX(view.getWidth() * -position);
         // At position 0.5 the alpha is 0.5, the translation is half the width to the left and the
         // scale is 0.75.
         float scale = 0.5F + (1.0F - Math.abs(position)) * 0.5F;
         view.setScaleX(scale);
         view.setScaleY(scale);
      } else {
         // Pages beyond either neighbor are only made invisible; their other properties keep the
         // last values set.
         view.setAlpha(0.0F);
      }

   }

   @Override
   public void onConfigChanged(boolean enabled, Context context, Settings settings) {
   }

   /**
    * Reads the flag value afresh on every call, with nothing cached here.
    */
   @Override
   public Object provide() {
      return com.google.android.gms.internal.measurement.ConfigFlag.INSTANCE.flag.zza().read();
   }

   static {
      INSTANCE = new AppUtils();
      // Any match in the brand search sets compatible, so the order of this list does not change
      // the result.
      SUPPORTED_BRANDS = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
      ZERO_ARG_FACTORY = new ArgFactory(0);
      ZERO_ARG_HANDLER = new HandlerFactory(0);
      SHARED_INSTANCE = new AppUtils();
      DEFAULT_INSTANCE = new AppUtils();
   }
}
