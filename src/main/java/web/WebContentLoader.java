/*
 * The html is loaded as UTF-8 text/html with null base and history URLs.
 */
package web;

import android.webkit.WebView;

/** Shows HTML content in a WebView. */
public class WebContentLoader {
    public static void loadContent(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
