package result;

/**
 * Small helpers that several parts of the app call under this one name (dialogs, colours, Glide,
 * coroutine results); each hands on to the library that does the work.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }
}
