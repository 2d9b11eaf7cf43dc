// Stand-in for an ads SDK holder of the web view that shows an ad's page.
package media;

import android.webkit.WebView;

public final class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
