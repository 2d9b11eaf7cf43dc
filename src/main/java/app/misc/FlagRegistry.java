/*
 * Keeps every FlagCache in one static list. register builds a cache whose two default arguments
 * both start at the given value. It adds the cache while holding FlagCache.LOCK, so list updates
 * are serialised with other code that holds that lock.
 */
package app.misc;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of measurement flags. A worker-thread read of any FlagCache refreshes every flag
 * listed here.
 */
public final class FlagRegistry {

    public static final List<FlagCache> flags = new ArrayList<>();

    /**
     * Declared after flags because static fields initialise in order, and register must find the
     * list already created.
     */
    public static final FlagCache flag = register("measurement.flag", Boolean.FALSE, MeasurementFlag.instance);

    private FlagRegistry() {
    }

    /** Makes a flag and lists it, so later refreshes include it. */
    public static FlagCache register(String name, Object defaultValue, ValueProvider source) {
        FlagCache cache = new FlagCache(name, defaultValue, defaultValue, source);
        synchronized (FlagCache.LOCK) {
            flags.add(cache);
        }
        return cache;
    }
}
