// Stand-in for an ads SDK source configuration.
package media;

public final class SourceConfig {
}
