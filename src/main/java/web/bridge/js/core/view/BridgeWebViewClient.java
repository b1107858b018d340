package web.bridge.js.core.view;

import android.webkit.WebViewClient;

/**
 * Web view client of BridgeWebView: links load in the same view.
 */
public class BridgeWebViewClient extends WebViewClient {
}
