// Stand-in for the ads SDK's future factory.
package media;

public interface FutureFactory {
    FutureResult create();
}
