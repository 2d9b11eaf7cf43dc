/*
 * Holds one flag's default, a fixed value and a value provider, and resolves a current value
 * through getValue. On the main thread getValue only reads the cached value. On other threads it
 * first refreshes the cached value of the flags in FlagRegistry.flags from their providers, then
 * asks this flag's own provider. The static LOCK is shared by all instances and guards those cache
 * writes and the main-thread reads.
 */
package app.misc;

import android.os.Looper;

import config.ContextHolder;

import org.jetbrains.annotations.Nullable;

public final class FlagCache {

    public final static Object LOCK = new Object();

    @Nullable
    public final String name;
    public final Object lock = new Object();
    @Nullable
    public final ValueProvider source;
    @Nullable
    public final Object defaultValue;
    @Nullable
    public final Object staticValue;
    /**
     * Filled by the worker-thread refresh loop and read on the main thread. Null means nothing was
     * fetched or the provider failed, and defaultValue is returned instead.
     */
    @Nullable
    public volatile Object cachedValue = null;

    /**
     *
     * @param name name of this flag
     * @param defaultValue returned when no current value can be obtained
     * @param staticValue a fixed value kept with this flag
     * @param source returns the current value of this flag
     */
    public FlagCache(String name, @Nullable Object defaultValue, @Nullable Object staticValue, @Nullable ValueProvider source) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.staticValue = staticValue;
        this.source = source;
    }

    @Nullable
    public final Object getValue(@Nullable Object staticValue) {
        synchronized (lock) {
        }
        // The argument takes precedence over everything else: getValue("x") returns "x" without
        // touching the cache or any provider.
        if (staticValue != null) {
            return staticValue;
        }
        if (ContextHolder.context == null) {
            return defaultValue;
        }
        synchronized (LOCK) {
            // The main thread never calls a provider. It only sees what an earlier worker-thread
            // call stored.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }
        try {
            for (FlagCache cache : FlagRegistry.flags) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object result = null;
                // An IllegalStateException leaves null in that flag's cache, so it falls back to
                // its default on the main thread.
                try {
                    if (cache.source != null) result = cache.source.provide();
                } catch (IllegalStateException ignored) {
                }
                synchronized (LOCK) {
                    cache.cachedValue = result;
                }
            }
        } catch (SecurityException ignored) {
        }
        // This flag's result comes straight from its own provider, not from cachedValue. Either
        // caught exception yields defaultValue.
        if (source == null) {
            return defaultValue;
        }
        try {
            return source.provide();
        } catch (SecurityException ignored) {
        } catch (IllegalStateException ignored) {
        }
        return defaultValue;
    }
}
