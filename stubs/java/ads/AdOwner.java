// Stand-in for an ads library type that app.misc.LibHelpers takes (and ignores) as a
// constructor owner. Ads are not rebuilt.
package ads;

public class AdOwner {
}
