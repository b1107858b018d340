/*
 * Static handlers that a JavaScript bridge exposes to page code under the names given in their
 * annotations. Each one receives the WebView, a JSON argument string and a callback object, and
 * returns a JsCallResult. The navigation handlers act only when the view's context is an
 * EbWebActivity or an Activity; otherwise they do nothing and still report success. The
 * offline-task handlers read a taskId from the arguments and hand storage to OfflineDataStore, so
 * a save must come before a read for the same id returns data. getPublicInfo builds a
 * DevPublicInfo from stored user data and returns it as Gson JSON.
 */
package cn.sellera.propertyandroid.module.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import web.bridge.js.core.JsCallResult;
import web.bridge.js.core.callback.JsCallbackInvoker;

import cn.sellera.base.web.jscalljava.JsCallException;
import cn.sellera.base.web.jscalljava.JsCallMethodAnnotation;
import cn.sellera.base.web.jscalljava.JsCallback;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.DevPublicInfo;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.module.OfflineDataStore;
import cn.sellera.propertyandroid.util.AppUtils;
import cn.sellera.propertyandroid.util.CacheUtil;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.UuidUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web API
 */

public class WebJsBridgeApi {

    /**
     * 显示导航条按钮
     *
     * @param view       WEB视图
     * @param argsParams {
     *                   type: 'home'
     *                   onCallback: 'function(){}',
     *                   }
     * @throws JsCallException 参数不是合法JSON时
     */
    @JsCallMethodAnnotation(methodName = "showNavBarItem")
    public static JsCallResult showNavBarItem(final WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        try {
            // Parsing fails with JSONException when the text is not a JSON object, and getString
            // fails the same way when "type" is absent; both end up as a JsCallException below.
            JSONObject agrsObj = new JSONObject(argsParams);
            final String type = agrsObj.getString("type");
            // onCallback is optional: optString with a null default means an absent key gives null
            // rather than an exception.
            final String callbackName = agrsObj.optString("onCallback", null);
            Context context = view.getContext();
            // The instanceof test also rejects null. When the page is hosted by any other context,
            // no listener is set but the call still returns success.
            if (context != null && context instanceof EbWebActivity) {
                ((EbWebActivity) context).setNavClickListener(type, TextUtils.isEmpty(callbackName) ? null: view1 -> view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The click is routed through view.post so the named JS callback is
                        // invoked from the view's message queue. When callbackName was empty,
                        // setNavClickListener received null for this type instead of this
                        // listener.
                        JsCallbackInvoker.invoke(view,callbackName);
                    }
                }));
            }
        } catch (JSONException e) {
            // Only a bare JsCallException reaches the bridge caller; the parse detail goes no
            // further than the printed stack trace.
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    /**
     * 隐藏导航条按钮
     *
     * @param view       WEB视图
     * @param argsParams {}
     */
    @JsCallMethodAnnotation(methodName = "hideNavBarItem")
    public static JsCallResult hideNavBarItem(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        Context context = view.getContext();
        if (context != null && context instanceof EbWebActivity) {
            ((EbWebActivity) context).hideNavButtons();
        }
        return JsCallResult.Factory.success(null);
    }

    /**
     * 回到app首页
     *
     * @param view       WEB视图
     * @param argsParams {}
     */
    @JsCallMethodAnnotation(methodName = "toAppIndex")
    public static JsCallResult toAppIndex(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        Context context = view.getContext();
        // Finishing the hosting Activity closes the web screen; a non-Activity context makes this
        // a no-op that still reports success.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return JsCallResult.Factory.success(null);
    }

    /**
     * 清空缓存
     *
     * @param view       WEB视图
     * @param argsParams {}
     */
    @JsCallMethodAnnotation(methodName = "clearCache")
    public static JsCallResult clearCache(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        // The argument JSON is never parsed here, so any argsParams, even malformed, clears the
        // cache.
        CacheUtil.clearAllCache(view.getContext());
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "saveOfflineTaskInfo")
    public static JsCallResult saveOfflineTaskInfo(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        try {
            JSONObject agrsObj = new JSONObject(argsParams);
            // Both keys are required. For example, {"taskId":"t1","taskInfo":"abc"} stores "abc"
            // under "t1", and a missing taskInfo throws before anything is saved.
            String taskId = agrsObj.getString("taskId");
            String taskInfo = agrsObj.getString("taskInfo");
            OfflineDataStore.saveValue(taskId, taskInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "getAllOfflineTaskIds")
    public static JsCallResult getAllOfflineTaskIds(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        // Gson turns whatever getIds returns into JSON text, for example ["t1","t2"], which
        // becomes the result payload.
        String taskIdArr = new Gson().toJson(OfflineDataStore.getIds());
        return JsCallResult.Factory.success(taskIdArr);
    }

    @JsCallMethodAnnotation(methodName = "getOfflineTaskInfoByTaskId")
    public static JsCallResult getOfflineTaskInfoByTaskId(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        try {
            JSONObject agrsObj = new JSONObject(argsParams);
            String taskId = agrsObj.getString("taskId");
            // The stored value goes back unchanged as the payload; a missing taskId key is
            // rejected before the store is consulted.
            String taskInfo = OfflineDataStore.getValue(taskId);
            return JsCallResult.Factory.success(taskInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
    }

    @JsCallMethodAnnotation(methodName = "clearOfflineTaskInfoByTaskId")
    public static JsCallResult clearOfflineTaskInfoByTaskId(WebView view, String argsParams, JsCallback jsCallback)
            throws JsCallException {
        try {
            JSONObject agrsObj = new JSONObject(argsParams);
            String taskId = agrsObj.getString("taskId");
            // The id is taken from the same "taskId" key used by saveOfflineTaskInfo.
            OfflineDataStore.removeValue(taskId);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JsCallException();
        }
        return JsCallResult.Factory.success(null);
    }

    @JsCallMethodAnnotation(methodName = "getPublicInfo")
    public static JsCallResult getPublicInfo(WebView view, String argsParams, JsCallback jsCallback) throws JsCallException{
        // The user comes from local storage under "userInfo", and the selected card index comes
        // from preferences, defaulting to 0, the first card.
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int position =  (int) PreferenceUtil.getPreference(BaseApplication.getAppContext(), "userInfo_position", 0);
        DevPublicInfo devPublicInfo = new DevPublicInfo();
        devPublicInfo.setSessionId(userInfo.getSessionId());
        devPublicInfo.setUserId(userInfo.getUserId());
        // Card id and project id both come from the card at that index; for example, position 1
        // selects the second card in the list.
        devPublicInfo.setCardId(userInfo.getCards().get(position).getCardId());
        if ("104".equals( userInfo.getCards().get(position).getLevel()) ){
            devPublicInfo.setProjectId(userInfo.getCards().get(position).getProjectVo().getProjectId());
        }else {
            devPublicInfo.setProjectId(userInfo.getCards().get(position).getProjectVo().getProjectId());
        }
        devPublicInfo.setAppVersion(AppUtils.getVersionName());
        // The channel and OS type are fixed strings, sent alongside the app version name, a device
        // id from UuidUtil and the Android release string.
        devPublicInfo.setChannelId("Dev_EBPMC");
        devPublicInfo.setDeviceNo(UuidUtil.getUuid(BaseApplication.getAppContext()));
        devPublicInfo.setOsType("2");
        devPublicInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        // The assembled object is returned as a JSON string produced by Gson.
        return JsCallResult.Factory.success(new Gson().toJson(devPublicInfo));
    }
}
