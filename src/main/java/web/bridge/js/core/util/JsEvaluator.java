package web.bridge.js.core.util;

import android.webkit.WebView;

/**
 * Runs a script in the page. Call on the main thread.
 */
public class JsEvaluator {
    public static void evaluate(WebView webView, String js) {
        // A JsCallback posted after its view was collected hands in null: nothing to run then.
        if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }
}
