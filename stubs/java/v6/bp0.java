// Stand-in for an ads library listener that q0_2.d tells of an event. Ads never load, so no
// listener here has anything to do when told.
package v6;

public interface bp0 {
    void d();
}
