// Stand-in for the ads SDK's ad request (com.google.android.gms.ads.AdRequest and its Builder):
// the request's parameters, empty here.
package ads;

import android.os.Bundle;

public class AdRequest {

    public static class AdRequestBuilder {
        public AdRequestBuilder(){
        }
    }

    public final Bundle params = new Bundle();

    public AdRequest(AdRequestBuilder builder){
    }
}
