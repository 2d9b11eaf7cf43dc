package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

import callbacks.Callback;

import com.google.android.gms.internal.measurement.n_2;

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

public class f_2 implements ValueProvider, Callback, Releasable, Mapper, Converter, Supplier {
    public static final f_2 RELEASER = new f_2();
    public static final f_2 MAP_FACTORY = new f_2();
    public static final f_2 LONG_READER = new f_2();
    public static final Holder HOLDER = new Holder();
    public static final f_2 VALUE_PROVIDER = new f_2();
    public static final f_2 SUPPLIER = new f_2();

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
        requestBuilder.method(request.method(), request.body());
        return chain.proceed(requestBuilder.build());
    }

    /** Clamps the value to the range 0.5..2.0. */
    public static final double clampRate(double d2) {
        if (d2 < 0.5d) {
            return 0.5d;
        }
        if (d2 > 2.0d) {
            return 2.0d;
        }
        return d2;
    }

    public static final float coerceIn(float f, float f2, float f3) {
        // Equal bounds are allowed and return that bound. Only min greater than max throws.
        if (f2 > f3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f3 + " is less than minimum " + f2 + '.');
        }
        if (f < f2) {
            return f2;
        }
        if (f > f3) {
            return f3;
        }
        return f;
    }

    /** Suspends the caller for the given number of milliseconds. */
    public static final Object delay(long j, Continuation continuation) {
        // Zero or negative delays return at once without suspending.
        if (j <= 0) {
            return Unit.INSTANCE;
        }
        // A delay of Long.MAX_VALUE is never scheduled, so the caller stays suspended until
        // cancelled.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        if (j < Long.MAX_VALUE) {
            CoroutineContext context = cancellableContinuation.getContext();
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
            Delay delay;
            if (element instanceof Delay) {
                delay = (Delay) element;
            } else {
                delay = null;
            }
            (delay == null ? DefaultExecutorKt.getDefaultDelay() : delay).scheduleResumeAfterDelay(j, cancellableContinuation);
        }
        Object t3 = cancellableContinuation.getResult();
        // Returns COROUTINE_SUSPENDED while the delay is pending, and Unit only if the
        // continuation had already resumed.
        return t3 == CoroutineSingletons.COROUTINE_SUSPENDED ? t3 : Unit.INSTANCE;
    }

    public static final int dpToPx(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding 0.5 before truncating rounds half up for non-negative results. For example, 10dp
        // at density 2.625 is 26.25, which gives 26.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final String getStringPref(SharedPreferences sharedPreferences, String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        String string = sharedPreferences.getString(key, defaultValue);
        // A null defaultValue can still yield null.
        return string != null ? string : defaultValue;
    }

    public static final IntProgression withStep(IntProgression intProgression, int i) {
        Intrinsics.checkNotNullParameter(intProgression, "<this>");
        int isPositive = i > 0 ? 1 : 0;
        Integer n = i;
        Intrinsics.checkNotNullParameter(n, "step");
        if (isPositive == 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + n + '.');
        }
        int first = intProgression.getFirst();
        int last = intProgression.getLast();
        // Keep the direction of the original progression.
        int step = intProgression.getStep() <= 0 ? -i : i;
        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    /** Returns the range from i up to, but not including, j. */
    public static final IntRange createIntRange(int i, int j) {
        // Computing j - 1 at Integer.MIN_VALUE would wrap to MAX_VALUE, so an empty range is
        // returned instead. For example, (2, 5) gives 2..4.
        if (j <= Integer.MIN_VALUE) {
            IntRange.Companion companion = IntRange.Companion;
            return companion.getEMPTY();
        }
        return new IntRange(i, j - 1);
    }

    public static int sumHashCodes(Set set) {
        int i2 = 0;
        for (Object next : set) {
            // Null elements count as 0 and overflow wraps. The sum does not depend on iteration
            // order, matching Set.hashCode.
            i2 += next != null ? next.hashCode() : 0;
        }
        return i2;
    }

    @Override
    public void release(Object obj) {
        ((Closeable) obj).close();
    }

    @Override
    public Object map() {
        return new LinkedHashMap<>();
    }

    @Override
    public Object toLong(Object obj) {
        return Long.valueOf(((TimeSource) obj).now());
    }

    @Override
    public Object provide() {
        return n_2.w.zza().i();
    }
}
