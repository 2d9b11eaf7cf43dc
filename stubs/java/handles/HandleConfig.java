// Stand-in for an ads SDK configuration handed to AdLoader.
package handles;

public final class HandleConfig {
}
