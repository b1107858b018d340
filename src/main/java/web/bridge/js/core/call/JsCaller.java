package web.bridge.js.core.call;

import android.webkit.WebView;

import web.bridge.js.core.JsCallResult;

/**
 * Calls a page function and hands the value it returns (as JSON text) to the callback.
 */
public class JsCaller {
    public interface Callback {
        void onResult(JsCallResult result);
    }

    /**
     * @param args the arguments as script text, or null for none
     */
    public static void callJs(WebView webView, String name, String args, Callback callback) {
        webView.evaluateJavascript(name + "(" + (args == null ? "" : args) + ")",
                value -> callback.onResult(JsCallResult.Factory.success(value)));
    }
}
