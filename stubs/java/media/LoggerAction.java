// Stand-in for the ads SDK's analytics logging callback.
package media;

public interface LoggerAction {
    void apply(EventLogger logger);
}
