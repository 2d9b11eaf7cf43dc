/*
 * Sizes and loads the home-screen banner on the home fragment's first global layout. The
 * fragment's initialLayoutDone flag is read and set here, so later layout passes do nothing. The
 * ad appears only when the show_home_banner_ad setting is on and the app is not ad-free. The
 * banner container's width and the screen height, both in dp, decide the banner size; then the ad
 * unit is set and a request loaded.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.daltezo.music.App;
import com.daltezo.music.R;
import com.daltezo.music.fragments.home.HomeFragment;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import app.stats.AppSettings;

import kotlin.jvm.internal.Intrinsics;

public final class HomeAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final HomeFragment fragment;
	
	public HomeAdLayoutListener(HomeFragment frag){
	    super();
	    fragment = frag;
	}
	
	@Override
	public final void onGlobalLayout(){
	    HomeFragment frag = fragment;
	    // Every layout pass after the first skips this block, so the ad is sized and requested at
	    // most once per fragment.
	    if(!frag.initialLayoutDone){
	    frag.initialLayoutDone = true;
	    if(AppSettings.preferences.getBoolean("show_home_banner_ad",false) && !App.Companion.isAdFree()){
	    AdView adView = frag.adView;
	    if(adView == null){
	    Intrinsics.throwUninitializedPropertyAccessException("adView");
	    throw null;}
	    HomeViews binding = frag._binding;
	    Intrinsics.checkNotNull(binding);
	    float width = binding.bannerAdContainer.getWidth();
	    app.misc.LibHelpers.logString("Width: " + width);
	    // Converts pixels to dp: a 1080-pixel container at density 3.0 gives 360.
	    int adWidth = (int)(width / frag.getResources().getDisplayMetrics().density);
	    Context context = frag.requireActivity();
	    Resources res;
	    DisplayMetrics metrics;
	    int screenHeight;
	    if(context != null
	            && (res = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources()) != null
	            && (metrics = res.getDisplayMetrics()) != null
	            && res.getConfiguration() != null){
	    screenHeight = Math.round(metrics.heightPixels / metrics.density);
	    }else{
	    // -1 marks that no display metrics were found, which selects the fallback size.
	    screenHeight = -1;}
	    AdSize size;
	    if(screenHeight == -1){
	    size = AdSize.FALLBACK_SIZE;
	    }else{
	    // adaptive banner height
	    int min = Math.min(90,Math.round(0.15f * screenHeight));
	    // Height scales with width from standard banner shapes; 360 dp falls to the last branch,
	    // giving round(360 / 320 * 50) = 56.
	    int scaledHeight = adWidth > 655 ? Math.round(adWidth / 728.0f * 90.0f) :
	    adWidth > 632 ? 81 :
	    adWidth > 526 ? Math.round(adWidth / 468.0f * 60.0f) :
	    adWidth > 432 ? 68 :
	    Math.round(adWidth / 320.0f * 50.0f);
	    // Height is capped by min and floored at 50; on a 640 dp screen the cap is min(90, 96) =
	    // 90, so 360 dp yields a 360 x 56 banner.
	    size = new AdSize(adWidth,Math.max(Math.min(scaledHeight,min),50));}
	    size.adaptive = true;
	    adView.setAdSize(size);
	    AdView unitAdView = frag.adView;
	    if(unitAdView == null){
	    Intrinsics.throwUninitializedPropertyAccessException("adView");
	    throw null;}
	    unitAdView.setAdUnitId(frag.getResources().getString(R.string.banner_ad_unit_live));
	    AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
	    AdRequest request = new AdRequest(builder);
	    AdView loadingAdView = frag.adView;
	    if(loadingAdView == null){
	    Intrinsics.throwUninitializedPropertyAccessException("adView");
	    throw null;}
	    loadingAdView.loadAd(request);
}}}
}
