/*
 * Static handlers that page JavaScript reaches by the name given in each JsCallMethodAnnotation.
 * Each gets the calling WebView, a JSON string of arguments and a JsCallback, reads its keys, then
 * acts on the hosting activity (mostly EbWebActivity), shows a toast or dialog, or navigates, and
 * returns a JsCallResult. A malformed payload or a missing required key turns into a
 * JsCallException. showLoading and dismissLoading share one static dialog. Dialog buttons answer
 * later by calling a page function named in the payload, and scanQRCode returns pending and
 * answers through the JsCallback.
 */
package cn.sellera.propertyandroid.module.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import web.bridge.js.core.JsCallResult;
import web.bridge.js.core.callback.JsCallbackInvoker;

import cn.sellera.base.web.jscalljava.JsCallMethodAnnotation;
import cn.sellera.base.web.jscalljava.JsCallException;
import cn.sellera.base.web.jscalljava.JsCallback;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.ui.dialog.LoadingDialog;
import cn.sellera.propertyandroid.util.DensityUtil;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {
    /**
     * Holds at most one loading dialog for every WebView. It is created by showLoading and only
     * hidden by dismissLoading, so the same instance is reused while the page context stays the
     * same.
     */
    private static Dialog loadingDialog;

    @JsCallMethodAnnotation(methodName = "setAppBarTitle")
    public static JsCallResult setAppBarTitle(final WebView webView, String data, JsCallback callback) {
        try {
            // A missing "title" key makes getString throw, and that failure reaches the catch
            // below.
            JSONObject jsonObject = new JSONObject(data);
            final String title = jsonObject.getString("title");
            Context context = webView.getContext();
            // Hosts other than EbWebActivity are skipped silently, and the call still reports
            // success.
            if (context != null && context instanceof EbWebActivity) {
                // View.post runs the title change on the UI thread through the WebView's message
                // queue.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((EbWebActivity) context).setTitleText(title);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSON error is logged and then rethrown as JsCallException, the only failure type
            // the bridge handler reports.
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "logout")
    public static JsCallResult logout(final WebView webView, String data, JsCallback callback) {
        // The top activity is taken before finishAllActivities so that a reference is still held
        // to launch the login screen from.
        Activity currActivity = BaseApplication.getTopActivity();
        // Clearing "userId" to an empty string and resetting "userInfo_position" to 0 drops the
        // stored session before the activity stack is torn down.
        PreferenceUtil.putPreference(BaseApplication.getAppContext(), "userId", "");
        PreferenceUtil.putPreference(BaseApplication.getAppContext(), "userInfo_position", 0);
        BaseApplication.finishAllActivities();
        ActivityNavigator.openLogin(currActivity, null);
        return JsCallResult.Factory.success(null);
    }


    @JsCallMethodAnnotation(methodName = "setAppBarBgAlpha")
    public static JsCallResult setAppBarBgAlpha(WebView webView, String data, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The double is passed to the toolbar as is, with no clamping, so the page decides the
            // range.
            double alpha = jsonObject.getDouble("alpha");
            Context context = webView.getContext();
            if (context != null && context instanceof EbWebActivity) {
                ((EbWebActivity) context).setToolbarAlpha(alpha);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "hideAppBar")
    public static JsCallResult hideAppBar(WebView webView, String data, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The flag is inverted for the setter, so {"hide": true} calls
            // setAppBarVisible(false).
            boolean isHide = jsonObject.getBoolean("hide");

            Context context = webView.getContext();
            if (context != null && context instanceof EbWebActivity) {
                ((EbWebActivity) context).setAppBarVisible(!isHide);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "showLoading")
    public static JsCallResult showLoading(WebView webView, String data, JsCallback callback) {
        // Recreate the dialog when the page runs in a different context
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != webView.getContext()) {
            // The dialog of the other context is closed first, since the field then forgets it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The new dialog is bound to the calling page's context and replaces the shared
            // instance.
            loadingDialog = new LoadingDialog(webView.getContext());
        }
        // The showing check makes repeated showLoading calls harmless, so only one dialog appears.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "dismissLoading")
    public static JsCallResult dismissLoading(WebView webView, String data, JsCallback callback) {
        // Nothing happens if no dialog was ever created or it is already hidden. The field is kept
        // so a later showLoading in the same context can reuse it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "scanQRCode")
    public static JsCallResult scanQRCode(WebView webView, String data, JsCallback callback) {
        Context context = webView.getContext();
        if (context != null && context instanceof EbWebActivity) {
            ((EbWebActivity) context).startQrScan(callback);
        }
        // The call stays pending. startQrScan is handed the JsCallback to report the scan result
        // later. On a non-EbWebActivity host the callback is never handed on.
        return JsCallResult.Factory.pending();
    }


    @JsCallMethodAnnotation(methodName = "openPage")
    public static JsCallResult openPage(WebView webView, String data, JsCallback callback) {
        try {
            Context context = webView.getContext();
            // All three keys are required, and any one missing ends in JsCallException.
            String pageType = new JSONObject(data).getString("pageType");
            String pageTitle =  new JSONObject(data).getString("pageTitle");
            String pageUrl =  new JSONObject(data).getString("pageUrl");
            Log.d("--pageType--", pageType);
            Log.d("--pageTitle--", pageTitle);
            Log.d("--pageUrl--", pageUrl);
            // Only pageType "1" is handled. It opens an in-app web page whose URL is pageUrl
            // appended to ApiUrls.baseUrl, for example baseUrl + "notice/list". Other types return
            // success without doing anything.
            if ("1".equals(pageType)) {
                ActivityNavigator.openWebPage(context, ApiUrls.baseUrl + pageUrl, pageTitle);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "showToast")
    public static JsCallResult showToast(WebView webView, String data, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("msg");
            // "msg" is required and "position" is optional, with a default of 0.
            int position = jsonObject.optInt("position", 0);
            //显示位置 0: 居中 2: 顶部

            Toast toast = Toast.makeText(webView.getContext(), msg, Toast.LENGTH_SHORT);
            // Values other than 0 and 2 (for example 1) leave the toast at its default gravity.
            if (position == 0) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else if (position == 2) {
                // The top position is offset 100 dp down, converted to pixels for the current
                // screen.
                toast.setGravity(Gravity.TOP, 0, DensityUtil.dpToPx(100.0F));
            }
            toast.show();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "showAlert")
    public static JsCallResult showAlert(final WebView webView, String data, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String callbackName = null;
            // This default positive label is used unless "btnText" is given.
            String btnText = "确定";
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            // A non-cancelable dialog can only be closed by its button, so a given callback cannot
            // be skipped by back or an outside tap.
            builder.setCancelable(false);
            if (jsonObject.has("msg")) {
                builder.setMessage(jsonObject.getString("msg"));
            }
            if (jsonObject.has("title")) {
                builder.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("btnText")) {
                btnText = jsonObject.getString("btnText");
            }
            if (jsonObject.has("callback")) {
                callbackName = jsonObject.getString("callback");
            }
            // The lambda below needs an effectively final copy of the callback name.
            final String finalCallbackName = callbackName;
            DialogInterface.OnClickListener listener = null;
            // An absent or empty "callback" leaves the listener null, so the button only dismisses
            // the dialog.
            if (!TextUtils.isEmpty(finalCallbackName)) {
                // The click posts to the WebView and invokes the page function by its name with no
                // arguments.
                listener = (dialog, which) -> webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JsCallbackInvoker.invoke(webView, finalCallbackName);
                    }
                });
            }
            builder.setPositiveButton(btnText, listener);
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        // Success is returned as soon as the dialog is shown. The button result reaches the page
        // only through the named callback.
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "showConfirm")
    public static JsCallResult showConfirm(final WebView webView, String data, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String callbackName = null;
            String btnText = "确定";
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setCancelable(false);
            if (jsonObject.has("msg")) {
                builder.setMessage(jsonObject.getString("msg"));
            }
            if (jsonObject.has("title")) {
                builder.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("okBtnText")) {
                btnText = jsonObject.getString("okBtnText");
            }
            String okCallback = null;
            if (jsonObject.has("okCallback")) {
                okCallback = jsonObject.getString("okCallback");
            }
            final String finalCallbackName = okCallback;
            DialogInterface.OnClickListener okListener = null;
            // The OK button calls "okCallback" only when it is non-empty. Otherwise it just closes
            // the dialog.
            if (!TextUtils.isEmpty(finalCallbackName)) {
                okListener = (dialog, which) -> webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JsCallbackInvoker.invoke(webView, finalCallbackName);
                    }
                });
            }
            builder.setPositiveButton(btnText, okListener);

            // btnText is reused for the negative label. The positive button already holds its own
            // text, so overwriting it here is harmless.
            btnText = "取消";
            if (jsonObject.has("cancelBtnText")) {
                btnText = jsonObject.getString("cancelBtnText");
            }
            callbackName = null;
            if (jsonObject.has("cancelCallback")) {
                callbackName = jsonObject.getString("cancelCallback");
            }
            final String finalCancelCallback = callbackName;
            DialogInterface.OnClickListener cancelListener = null;
            if (!TextUtils.isEmpty(finalCancelCallback)) {
                // Cancel works the same way, invoking "cancelCallback" when it is non-empty.
                cancelListener = (dialog, which) -> webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JsCallbackInvoker.invoke(webView, finalCancelCallback);
                    }
                });
            }
            builder.setNegativeButton(btnText, cancelListener);
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "closeWindow")
    public static JsCallResult closeWindow(WebView webView, String data, JsCallback callback) {
        Context context = webView.getContext();
        // Any Activity host is finished, not only EbWebActivity. A non-Activity context is ignored
        // but still reported as success.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return JsCallResult.Factory.success(null);
    }
}
