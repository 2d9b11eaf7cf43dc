// Stand-in for an ads library listener that LibHelpers.deliver tells of an event. Ads never load,
// so no listener here has anything to do when told.
package ads;

public interface EventListener {
    void onEvent();
}
