/*
 * Tracks WebView loading with two flags: onPageStarted clears loadingFinished, and onPageFinished
 * sets it again, or clears redirect instead when redirect is set.
 */
package ma.safe.newsplay2.Shared;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//custom webviewclient tracking page loading and redirects
public class MyWebViewClient extends WebViewClient {
    /**
     * Starts true, so no load counts as in progress before the first onPageStarted.
     */
    boolean loadingFinished = true;
    boolean redirect = false;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadingFinished = false;
    }

    @Override

    public void onPageFinished(WebView view, String url) {
        if (!redirect) {
            loadingFinished = true;
        }

        if (!loadingFinished || redirect) {
            redirect = false;
        }

    }
}
