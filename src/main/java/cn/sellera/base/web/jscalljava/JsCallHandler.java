/*
 * Contract for a named handler that receives a WebView, a data string and a JsCallback, and
 * returns a JsCallResult or throws.
 */
package cn.sellera.base.web.jscalljava;

import android.webkit.WebView;

import web.bridge.js.core.JsCallResult;

public interface JsCallHandler {
    /**
     * handler name
     */
    String getName();

    /**
     * handler Event
     */
    JsCallResult invoke(WebView view, String data, JsCallback callback) throws Throwable;
}
