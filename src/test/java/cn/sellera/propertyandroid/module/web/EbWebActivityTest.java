package cn.sellera.propertyandroid.module.web;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import cn.sellera.propertyandroid.inject.ApiUrls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen: the page and title from the intent, the error page and its retry, and back
 * through the page and its history.
 */
@RunWith(RobolectricTestRunner.class)
public class EbWebActivityTest {

    /** The web view reports that a load of url (the page's own, or a part of it) failed with code, as the engine would. */
    public static void fail(WebView view, String url, boolean mainFrame, int code) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "failed"; }
        };
        shadowOf(view).getWebViewClient().onReceivedError(view, request, error);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pageFromIntentErrorPageAndRetry() {
        EbWebActivity a = WebJsBridgeTest.open();
        String url = ApiUrls.dataCenterUrl;
        assertEquals("T", a.titleView.getText().toString());
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(a.loadingDialog.isShowing());
        web.getWebViewClient().onPageStarted(a.webView, url, null);

        // Only a network failure of the page itself shows the error page.
        fail(a.webView, url + "&img", false, WebViewClient.ERROR_HOST_LOOKUP);
        fail(a.webView, url, true, WebViewClient.ERROR_FILE_NOT_FOUND);
        assertEquals(View.GONE, a.errorView.getVisibility());
        fail(a.webView, url, true, WebViewClient.ERROR_HOST_LOOKUP);
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(View.INVISIBLE, a.webView.getVisibility());
        assertFalse(a.loadingDialog.isShowing());

        // A retry that fails again within 200 ms keeps the error page.
        a.retryButton.performClick();
        assertTrue(a.loadingDialog.isShowing());
        assertEquals(1, web.getReloadInvocations());
        fail(a.webView, url, true, WebViewClient.ERROR_TIMEOUT);
        idle(300);
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertFalse(a.loadingDialog.isShowing());

        // A retry that loads shows the page again; its finish closes the loading dialog.
        a.retryButton.performClick();
        idle(300);
        web.getWebViewClient().onPageFinished(a.webView, url);
        assertEquals(View.GONE, a.errorView.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void backAsksThePageThenHistoryThenCloses() {
        EbWebActivity a = WebJsBridgeTest.open();
        ShadowWebView web = shadowOf(a.webView);
        a.onBackPressed();
        assertEquals("GLOBAL.onBackPressed()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse(a.isFinishing());
        assertEquals(0, web.getGoBackInvocations());

        web.setCanGoBack(true);
        a.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());

        web.setCanGoBack(false);
        a.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(a.isFinishing());
    }
}
