/*
 * Sends a JsCallResult back into a WebView by building a JSBridge.invokeJsCallback script and
 * posting its evaluation to the main looper. Only a weak reference to the WebView is kept, so a
 * pending callback does not keep the view alive.
 */
package cn.sellera.base.web.jscalljava;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import web.bridge.js.core.JsCallResult;
import web.bridge.js.core.util.JsEvaluator;

import java.lang.ref.WeakReference;

public class JsCallback {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean invoked = false;

    private WeakReference<WebView> webViewRef;

    private String callbackName;

    public JsCallback(WebView webView, String callbackName) {
        webViewRef = new WeakReference<>(webView);
        this.callbackName = callbackName;
    }

    public void sendResult(JsCallResult result) {
        // With callbackName cb1 and a result whose JSON is {"a":1}, the script is
        // JSBridge.invokeJsCallback('cb1', {"a":1});
        String script = String.format("JSBridge.invokeJsCallback('%s', %s);", callbackName, result.toJson().toString());
        if(webViewRef != null && webViewRef.get() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJs(webViewRef.get(), script);
                }
            });
        }
        // The flag is set even when the WebView is already gone and no script was posted.
        invoked = true;
    }

    public boolean isInvoked(){
        return invoked;
    }


    private void evaluateJs(WebView webView, String js) {
        JsEvaluator.evaluate(webView, js);
    }
}
