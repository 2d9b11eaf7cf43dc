// Stand-in for an ads library type that androidx.lifecycle.q0_2 takes (and ignores) as a
// constructor owner. Ads are not rebuilt.
package ads;

public class AdOwner {
}
