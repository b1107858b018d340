package cn.sellera.propertyandroid.module.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import web.bridge.js.core.view.BridgeWebView;

/**
 * Holds the bridge web view of a web screen; its page reaches the handlers of WebJsBridge and
 * WebJsBridgeApi. The layouts put it under R.id.webViewFragment.
 */
public class EbWebFragment extends Fragment {
    private BridgeWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handlers read the hosting activity from the view's context.
        webView = new BridgeWebView(getActivity());
        webView.addHandlers(WebJsBridge.class, WebJsBridgeApi.class);
        return webView;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * Goes back in the page's history when it can, and says whether it did.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
