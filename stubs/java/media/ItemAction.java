// Stand-in for the ads SDK's consumer callback.
package media;

public interface ItemAction {
    void accept(Object item);
}
