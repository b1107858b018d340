/*
 * Robolectric tests that log in a test user, build the main activity and check two pages in it
 * that load the data-center URL: the statistics tab reached by its bottom button, and the group
 * page of a manager login. Both share errorViewAndRetry, which calls the web view client's error
 * and finish callbacks by hand and checks the error view, the retry button and the loading dialog
 * after each step. Both also use drawerOpens, which steps the main looper and the drawer's
 * scroller until the start drawer reports open. TestApp.login runs before the activity is built in
 * each test.
 */
package cn.sellera.propertyandroid.module.statist;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.mine.MineActivity;
import cn.sellera.propertyandroid.module.web.EbWebActivityTest;
import cn.sellera.propertyandroid.module.web.EbWebFragment;
import cn.sellera.propertyandroid.module.web.WebJsBridgeTest;
import web.bridge.js.core.view.BridgeWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics tab (StatistFragment) and the group page (BlocFragment) in the main screen: the
 * data-center page with its bridge, the loading dialog, and the header buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StatistFragmentTest {

    /** Runs the drawer's animation frames; says whether it ends open. */
    static boolean drawerOpens(MainsActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // At most 50 rounds of 20 ms, so one second of looper time, and the loop stops as soon as
        // the drawer is open.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // No frame is drawn in the test, so computeScroll is called by hand to move the
            // drawer's settle animation on.
            drawer.computeScroll();
        }
        // A drawer still closed after 50 rounds gives false, which fails the caller's assert.
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** A part's failure changes nothing; the page's own shows the error view, whose retry reloads until a load works. */
    static void errorViewAndRetry(WebView webView, View page, Dialog dialog) {
        View errorView = page.findViewById(R.id.webErrorView);
        // A failed load that is not for the main frame, here the page URL with "&img" added, must
        // leave the error view hidden.
        EbWebActivityTest.fail(webView, ApiUrls.dataCenterUrl + "&img", false, WebViewClient.ERROR_HOST_LOOKUP);
        assertEquals(View.GONE, errorView.getVisibility());
        // The same host-lookup error for the main frame shows the error view, makes the web view
        // INVISIBLE rather than GONE, and closes the dialog.
        EbWebActivityTest.fail(webView, ApiUrls.dataCenterUrl, true, WebViewClient.ERROR_HOST_LOOKUP);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertFalse(dialog.isShowing());
        page.findViewById(R.id.retryBtn).performClick();
        assertTrue(dialog.isShowing());
        // The shadow counts reloads over the whole test, so this 1 holds only while nothing before
        // this helper has reloaded the web view.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        EbWebActivityTest.fail(webView, ApiUrls.dataCenterUrl, true, WebViewClient.ERROR_TIMEOUT);
        // Advancing 300 ms runs any delayed step of the retry before the error view is checked.
        EbWebActivityTest.idle(300);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        page.findViewById(R.id.retryBtn).performClick();
        EbWebActivityTest.idle(300);
        // The shadow web view loads nothing, so the page finish is reported by hand; it must close
        // the error view and the dialog and show the page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, ApiUrls.dataCenterUrl);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void statistTab() {
        TestApp.login("13800000001", "worker123");
        MainsActivity main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        // The bottom button switches to the statistics tab; idling the looper then runs the
        // fragment change.
        main.findViewById(R.id.findtravel_mains).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StatistFragment f = main.statistFragment;
        ShadowWebView web = shadowOf(f.webView);
        assertEquals(ApiUrls.dataCenterUrl, web.getLastLoadedUrl());
        // The loading dialog shows from the first load until onPageFinished, called by hand on the
        // next line.
        assertTrue(f.loadingDialog.isShowing());
        web.getWebViewClient().onPageFinished(f.webView, ApiUrls.dataCenterUrl);
        assertFalse(f.loadingDialog.isShowing());
        // A page call through the bridge: showToast must show its msg.
        WebJsBridgeTest.js(f.webView, "showToast", "{\"msg\":\"x\"}");
        assertEquals("x", ShadowToast.getTextOfLatestToast());

        // the page's own dialog: the work bench's requests may still show theirs
        errorViewAndRetry(f.webView, f.getView(), f.loadingDialog);

        // The header logo of this tab opens the main drawer.
        f.iv_actionbar_logo.performClick();
        assertTrue(drawerOpens(main));
    }

    @Test
    public void blocPage() {
        TestApp.login("13800000002", "manager123");
        MainsActivity main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        // The group page is available right after setup, with no tab click first.
        View page = main.blocFragment.getView();
        assertEquals("阳光物业集团", ((TextView) page.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("李娜 运营中心", ((TextView) page.findViewById(R.id.tv_project_position_name)).getText().toString());
        // The web view belongs to an EbWebFragment inside the group page, so it is found through
        // the child fragment manager.
        BridgeWebView webView = ((EbWebFragment) main.blocFragment.getChildFragmentManager()
                .findFragmentById(R.id.webViewFragment)).getWebView();
        assertEquals(ApiUrls.dataCenterUrl, shadowOf(webView).getLastLoadedUrl());
        // The latest dialog made so far is taken as this page's loading dialog.
        errorViewAndRetry(webView, page, ShadowDialog.getLatestDialog());

        page.findViewById(R.id.iv_actionbar_tomine).performClick();
        // The person button starts MineActivity from the main activity.
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.iv_actionbar_oval).performClick();
        assertTrue(drawerOpens(main));
    }
}
