// Stand-in for the ads SDK's banner view (com.google.android.gms.ads.AdView). No ad is ever
// loaded: every loadAd reports no fill, and the view stays empty.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdSize adSize;
	private String adUnitId;
	public int lastErrorCode = -1;

	public AdView(Context context){
	    super(context);
	}

	public void setAdSize(AdSize size){
	    adSize = size;
	}

	public AdSize getAdSize(){
	    return adSize;
	}

	public void setAdUnitId(String id){
	    adUnitId = id;
	}

	public String getAdUnitId(){
	    return adUnitId;
	}

	/**
	 * No AdListener is told here; the SDK reports a failed load to it.
	 */
	public void loadAd(AdRequest request){
	    lastErrorCode = ERROR_CODE_NO_FILL;
	}
}
