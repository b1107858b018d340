/*
 * Robolectric tests that open EbWebActivity on the data-center URL and call bridge handlers as a
 * page would. js gets the object registered as the web view's JavaScript interface, calls it with
 * a handler name, a JSON string and the callback "cb", idles the main looper and returns the last
 * script the app evaluated. reply checks that this script calls JSBridge.invokeJsCallback for "cb"
 * and parses its argument as {code, data}, where "200" is success and "500" an error. The tests
 * cover the app-bar, dialog, page, logout and stored-data handlers, each against a new screen from
 * open.
 */
package cn.sellera.propertyandroid.module.web;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import web.bridge.js.core.view.BridgeWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls to each handler through the web view's JavaScript interface, and the replies. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    /**
     * Each call builds and sets up a new screen; its URL and title come from the two intent
     * extras.
     */
    public static EbWebActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EbWebActivity.class)
                .putExtra("webview-index-url", ApiUrls.dataCenterUrl).putExtra("webview-index-title", "T");
        return Robolectric.buildActivity(EbWebActivity.class, i).setup().get();
    }

    /** The page calls name(data) with callback "cb"; returns the script the app ran last. */
    public static String js(BridgeWebView w, String name, String data) {
        ((BridgeWebView) shadowOf(w).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME)).call(name, data, "cb");
        // Idling runs the work posted to the main looper, so the reply script has been evaluated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(w).getLastEvaluatedJavascript();
    }

    /** The reply the page's callback "cb" gets: {code, data}. */
    static JSONObject reply(BridgeWebView w, String name, String data) throws Exception {
        String s = js(w, name, data);
        // The script is the message of a failed assert, so a failure shows what the app sent.
        assertTrue(s, s.startsWith("JSBridge.invokeJsCallback('cb', ") && s.endsWith(");"));
        // The argument is the text after the first ", " up to the closing ");", so
        // "JSBridge.invokeJsCallback('cb', {\"code\":\"200\"});" gives {"code":"200"}.
        return new JSONObject(s.substring(s.indexOf(", ") + 2, s.length() - 2));
    }

    @Test
    public void barHandlersAndErrorReplies() throws Exception {
        EbWebActivity a = open();
        BridgeWebView w = a.webView;
        assertEquals("200", reply(w, "setAppBarTitle", "{'title':'Hello'}").getString("code"));
        assertEquals("Hello", a.titleView.getText().toString());
        // Unknown name, bad JSON and a missing key: an error reply, nothing changed.
        JSONObject r = reply(w, "nope", "{}");
        assertEquals("500", r.getString("code"));
        assertTrue(r.getString("data").contains("nope"));
        r = reply(w, "setAppBarTitle", "not json");
        assertEquals("500", r.getString("code"));
        // Data that is not JSON gets a 500 whose data names JsCallException.
        assertTrue(r.getString("data").contains("JsCallException"));
        // A call without its alpha key fails with 500, and the title set before stays as it was.
        assertEquals("500", reply(w, "setAppBarBgAlpha", "{}").getString("code"));
        assertEquals("Hello", a.titleView.getText().toString());

        reply(w, "setAppBarBgAlpha", "{'alpha':0.5}");
        // An alpha of 0.5 of 255 is 127.5, so the check allows a difference of 1.
        assertEquals(127, a.appBarLayout.getBackground().getAlpha(), 1);
        reply(w, "setAppBarBgAlpha", "{'alpha':0}");
        assertEquals(0, a.appBarLayout.getBackground().getAlpha());
        // Only this bar: the next page's bar and the workbench header (same colour) stay opaque.
        assertEquals(255, open().appBarLayout.getBackground().getAlpha());
        assertEquals(255, ContextCompat.getDrawable(a, R.color.colorPrimary).getAlpha());
        // hideAppBar hides and shows the bar's parent, and setAppBarVisible does the same from the
        // app side.
        reply(w, "hideAppBar", "{'hide':true}");
        assertEquals(View.GONE, a.appBarParent.getVisibility());
        reply(w, "hideAppBar", "{'hide':false}");
        assertEquals(View.VISIBLE, a.appBarParent.getVisibility());
        a.setAppBarVisible(false);
        assertEquals(View.GONE, a.appBarParent.getVisibility());

        // Nav buttons: shown by type, a tap runs the named page function; unknown types are ignored.
        reply(w, "showNavBarItem", "{'type':'report','onCallback':'onReport'}");
        // A type with no button of its own changes nothing, so only the report button is shown.
        reply(w, "showNavBarItem", "{'type':'other'}");
        assertEquals(View.VISIBLE, a.reportView.getVisibility());
        assertEquals(View.GONE, a.detailView.getVisibility());
        a.reportView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap runs the page function named in onCallback, with no data argument.
        assertEquals("JSBridge.invokeJsCallback('onReport');", shadowOf(w).getLastEvaluatedJavascript());
        reply(w, "showNavBarItem", "{'type':'materielDetail'}");
        assertEquals(View.VISIBLE, a.detailView.getVisibility());
        // hideNavBarItem hides both buttons whatever was shown.
        reply(w, "hideNavBarItem", "{}");
        assertEquals(View.GONE, a.reportView.getVisibility());
        assertEquals(View.GONE, a.detailView.getVisibility());
    }

    @Test
    public void dialogHandlers() throws Exception {
        BridgeWebView w = open().webView;
        reply(w, "showToast", "{'msg':'hi','position':2}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // The alert's button runs the page's callback after the success reply.
        assertEquals("200", reply(w, "showAlert", "{'msg':'m','btnText':'OK','callback':'onOk'}").getString("code"));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JSBridge.invokeJsCallback('onOk');", shadowOf(w).getLastEvaluatedJavascript());

        // Confirm: each button runs its own callback.
        reply(w, "showConfirm", "{'msg':'m','okCallback':'onYes','cancelCallback':'onNo'}");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm's negative button has its own fixed cancel label and runs cancelCallback.
        assertEquals("取消", confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JSBridge.invokeJsCallback('onNo');", shadowOf(w).getLastEvaluatedJavascript());

        reply(w, "showLoading", "{}");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A second showLoading while one is open gives no new dialog.
        reply(w, "showLoading", "{}");
        assertSame(loading, ShadowDialog.getLatestDialog());
        reply(w, "dismissLoading", "{}");
        assertFalse(loading.isShowing());
        // another page's loading closes this page's first, as the bridge then holds only the new one
        reply(w, "showLoading", "{}");
        // open() builds a second screen, whose showLoading must close the first screen's dialog.
        reply(open().webView, "showLoading", "{}");
        assertFalse(loading.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageHandlers() throws Exception {
        // without the camera permission, a call from the Application context opens and asks nothing
        ActivityNavigator.openWebPage(RuntimeEnvironment.getApplication(), ApiUrls.baseUrl + "/x", "P");
        // Without the camera permission nothing opens and no dialog asks; the permission granted
        // next holds for the rest of this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EbWebActivity a = open();
        BridgeWebView w = a.webView;
        reply(w, "openPage", "{'pageType':'2','pageTitle':'P','pageUrl':'/x'}");
        // pageType as the string '2' starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // A call without pageUrl fails with 500.
        assertEquals("500", reply(w, "openPage", "{'pageType':'1','pageTitle':'P'}").getString("code"));
        reply(w, "openPage", "{'pageType':1,'pageTitle':'P','pageUrl':'/x'}");
        Intent page = shadowOf(a).getNextStartedActivity();
        // A numeric pageType 1 opens a web screen with the relative URL appended to the base URL:
        // "/x" gives baseUrl + "/x".
        assertEquals(ApiUrls.baseUrl + "/x", page.getStringExtra("webview-index-url"));
        assertEquals("P", page.getStringExtra("webview-index-title"));

        reply(w, "closeWindow", "{}");
        assertTrue(a.isFinishing());
        // closeWindow has finished the first screen, so toAppIndex is checked on a new one.
        a = open();
        reply(a.webView, "toAppIndex", "{}");
        assertTrue(a.isFinishing());

        // logout clears the stored user and opens login.
        EbWebActivity c = open();
        PreferenceUtil.putPreference(c, "userId", "u1");
        PreferenceUtil.putPreference(c, "userInfo_position", 1);
        reply(c.webView, "logout", "{}");
        // The defaults "x" and 9 differ from the expected values, so these checks pass only if
        // logout set the keys to "" and 0.
        assertEquals("", PreferenceUtil.getPreference(c, "userId", "x"));
        assertEquals(0, PreferenceUtil.getPreference(c, "userInfo_position", 9));
        assertTrue(c.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataHandlers() throws Exception {
        // The worker login gives getPublicInfo its card, project and user ids.
        TestApp.login("13800000001", "worker123");
        BridgeWebView w = open().webView;
        JSONObject info = new JSONObject(reply(w, "getPublicInfo", "{}").getString("data"));
        assertEquals("C1001", info.getString("cardId"));
        assertEquals("P01", info.getString("projectId"));
        assertEquals("u1001", info.getString("userId"));
        assertFalse(info.getString("sessionId").isEmpty());

        reply(w, "saveOfflineTaskInfo", "{'taskId':'t7','taskInfo':'{\"id\":\"7\"}'}");
        reply(w, "saveOfflineTaskInfo", "{'taskId':'t8','taskInfo':'{\"id\":\"8\"}'}");
        // A stored task's info comes back as the same JSON string.
        assertEquals("{\"id\":\"7\"}", reply(w, "getOfflineTaskInfoByTaskId", "{'taskId':'t7'}").getString("data"));
        reply(w, "clearOfflineTaskInfoByTaskId", "{'taskId':'t7'}");
        // After t7 is cleared, the list holds only the entry of the task still stored.
        assertEquals("[\"8\"]", reply(w, "getAllOfflineTaskIds", "{}").getString("data"));
        // A cleared or unknown task id gives an empty string as data.
        assertEquals("", reply(w, "getOfflineTaskInfoByTaskId", "{'taskId':'t7'}").getString("data"));
        // A save without taskInfo fails with 500.
        assertEquals("500", reply(w, "saveOfflineTaskInfo", "{'taskId':'t9'}").getString("code"));
        reply(w, "clearOfflineTaskInfoByTaskId", "{'taskId':'t8'}");

        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp");
        assertTrue(f.createNewFile());
        reply(w, "clearCache", "{}");
        // clearCache deletes a file made in the app's cache directory.
        assertFalse(f.exists());
    }
}
