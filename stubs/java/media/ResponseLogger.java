// Stand-in for the ads library's fetch logger (app.ui.util.ViewUtils.fetchWithTimeout): keeps the
// outcome of the last fetch that got an answer.
package media;

public class ResponseLogger {
    public static int lastOutcome;
}
