package web.bridge.js.core.callback;

import android.webkit.WebView;

import web.bridge.js.core.util.JsEvaluator;

/**
 * Runs the callback the page registered under a name, as JsCallback does with a result.
 */
public class JsCallbackInvoker {
    public static void invoke(WebView webView, String callbackName) {
        JsEvaluator.evaluate(webView, String.format("JSBridge.invokeJsCallback('%s');", callbackName));
    }
}
