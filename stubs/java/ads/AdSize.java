// Stand-in for the ads SDK's banner size (com.google.android.gms.ads.AdSize): width and height in dp.
package ads;

public final class AdSize {

	public static final AdSize FALLBACK_SIZE = new AdSize(320, 50);

	public final int width;
	public final int height;
	public boolean adaptive;

	public AdSize(int w, int h){
	    width = w;
	    height = h;
	}
}
