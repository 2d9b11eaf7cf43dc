/*
 * Gathers unrelated static helpers alongside several singleton instances that implement small
 * interfaces. The statics cover an OkHttp interceptor body, numeric clamping, a coroutine delay,
 * dp conversion, a string preference read, range helpers and a set hash sum. Every singleton field
 * holds an instance of this same class, so the role each one plays depends only on the interface
 * it is passed as.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import callbacks.Callback;

import com.google.android.gms.internal.measurement.SharedFlags;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

import converters.Converter;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

import app.misc.ValueProvider;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import media.Closeable;
import media.Holder;
import media.Mapper;
import media.Releasable;

import network.TimeSource;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;
import widgets.Supplier;

public class MiscUtils implements ValueProvider, Callback, Releasable, Mapper, Converter, Supplier {
    /**
     * These instances carry no fields, so they behave identically and differ only in their names.
     */
    public static final MiscUtils RELEASER = new MiscUtils();
    public static final MiscUtils MAP_FACTORY = new MiscUtils();
    public static final MiscUtils LONG_READER = new MiscUtils();
    public static final Holder HOLDER = new Holder();
    public static final MiscUtils VALUE_PROVIDER = new MiscUtils();
    public static final MiscUtils SUPPLIER = new MiscUtils();

    /** Interceptor body: adds the app's package name as user agent and a JSON content type. */
    public static Response addDefaultHeaders(Context context, Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(context, "$context");
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // header() replaces any existing User-Agent, while addHeader() keeps an existing
        // Content-Type and adds a second one.
        requestBuilder.header("User-Agent", packageName);
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
        // Setting the method again with the same body keeps the request's verb and payload
        // unchanged.
        requestBuilder.method(request.method(), request.body());
        // Passing the rebuilt request down the chain means later interceptors and the network see
        // the new headers.
        return chain.proceed(requestBuilder.build());
    }

    /** Clamps the value to the range 0.5..2.0. */
    public static final double clampRate(double rate) {
        // NaN fails both comparisons and is returned unchanged. For example, 0.3 gives 0.5, 3.0
        // gives 2.0 and 1.25 passes through.
        if (rate < 0.5d) {
            return 0.5d;
        }
        if (rate > 2.0d) {
            return 2.0d;
        }
        return rate;
    }

    public static final float coerceIn(float value, float min, float max) {
        // Equal bounds are allowed and return that bound. Only min greater than max throws.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        // A NaN value passes both checks and is returned as it is. For example, 5 in 0..3 gives 3.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** Suspends the caller for the given number of milliseconds. */
    public static final Object delay(long timeMillis, Continuation continuation) {
        // Zero or negative delays return at once without suspending.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        // A delay of Long.MAX_VALUE is never scheduled, so the caller stays suspended until
        // cancelled.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Making the continuation cancellable first lets a job cancellation resume it with
        // CancellationException while the delay is pending.
        cancellableContinuation.initCancellability();
        if (timeMillis < Long.MAX_VALUE) {
            // The interceptor in the caller's context schedules the resume when it implements
            // Delay; otherwise the default delay does.
            CoroutineContext.Element element = cancellableContinuation.getContext().get(ContinuationInterceptor.Key);
            Delay delay;
            if (element instanceof Delay) {
                delay = (Delay) element;
            } else {
                delay = null;
            }
            (delay == null ? DefaultExecutorKt.getDefaultDelay() : delay).scheduleResumeAfterDelay(timeMillis, cancellableContinuation);
        }
        Object result = cancellableContinuation.getResult();
        // Returns COROUTINE_SUSPENDED while the delay is pending, and Unit only if the
        // continuation had already resumed.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static final int dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding 0.5 before truncating rounds half up for non-negative results. For example, 10dp
        // at density 2.625 is 26.25, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final String getStringPref(SharedPreferences sharedPreferences, String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        String value = sharedPreferences.getString(key, defaultValue);
        // A null defaultValue can still yield null.
        return value != null ? value : defaultValue;
    }

    public static final IntProgression withStep(IntProgression intProgression, int step) {
        Intrinsics.checkNotNullParameter(intProgression, "<this>");
        Integer n = step;
        Intrinsics.checkNotNullParameter(n, "step");
        // For example, a step of 3 on 10 downTo 1 becomes -3, giving 10, 7, 4, 1. fromClosedRange
        // trims the last element to one the step actually reaches.
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + n + '.');
        }
        // Keep the direction of the original progression.
        return IntProgression.Companion.fromClosedRange(intProgression.getFirst(), intProgression.getLast(), intProgression.getStep() <= 0 ? -step : step);
    }

    /** Returns the range from start up to, but not including, end. */
    public static final IntRange createIntRange(int start, int end) {
        // Computing end - 1 at Integer.MIN_VALUE would wrap to MAX_VALUE, so an empty range is
        // returned instead. For example, (2, 5) gives 2..4.
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }

    public static int sumHashCodes(Set set) {
        int sum = 0;
        for (Object next : set) {
            // Null elements count as 0 and overflow wraps. The sum does not depend on iteration
            // order, matching Set.hashCode.
            sum += next != null ? next.hashCode() : 0;
        }
        return sum;
    }

    /**
     * Casts the argument to Closeable and closes it; an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public void release(Object instance) {
        ((Closeable) instance).close();
    }

    @Override
    public Object map() {
        // Returns a new LinkedHashMap on each call, so iteration follows insertion order.
        return new LinkedHashMap<>();
    }

    @Override
    public Object toLong(Object timeSource) {
        // Boxes the time source's now() reading into a Long; a non-TimeSource argument throws
        // ClassCastException.
        return Long.valueOf(((TimeSource) timeSource).now());
    }

    @Override
    public Object provide() {
        // The value is fetched again through the shared flags object on every call, and nothing is
        // cached here.
        return SharedFlags.FLAGS.zza().i();
    }
}
