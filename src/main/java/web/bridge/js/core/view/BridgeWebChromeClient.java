package web.bridge.js.core.view;

import android.webkit.WebChromeClient;

/**
 * Chrome client of BridgeWebView: the page's alert, confirm and prompt show as dialogs.
 */
public class BridgeWebChromeClient extends WebChromeClient {
}
