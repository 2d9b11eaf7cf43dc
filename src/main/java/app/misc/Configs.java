package app.misc;

/** The names under which the files read FlagRegistry's flag. */
public final class Configs {
    public static final FlagCache CACHE = FlagRegistry.flag, cache = CACHE, current = CACHE, defaultCache = CACHE, DEFAULT = CACHE;

    private Configs() {
    }
}
