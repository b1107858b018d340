/*
 * Receives JPush broadcasts and acts by action: a registration binds the device's registration id
 * to the current user through the API, and a custom message is passed on by local broadcast while
 * MainsActivity is in the foreground. An opened notification launches SplashActivity when no
 * activity is started, otherwise ShowDialogActivity, each with the push extras. Other actions are
 * only logged. bindPushRegistration is public and static, so other code can also trigger the bind.
 */
package cn.sellera.propertyandroid.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.DefaultSubscriber;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.start.SplashActivity;
import cn.sellera.propertyandroid.push.skip.ShowDialogActivity;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.util.PlatformSelector;
import cn.sellera.propertyandroid.util.StringUtil;
import cn.jpush.android.api.JPushInterface;

import io.reactivex.Observable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Reads the registration id from JPush at call time and does nothing while it is null or
     * empty; otherwise it sends user id, card id and registration id to bindPush with a loading
     * indicator. On success it logs, and it shows a toast with the id unless the build is prod.
     */
    public static void bindPushRegistration(final Context context) {
        final String registrationId = JPushInterface.getRegistrationID(context);
        if (registrationId != null&&registrationId.length()>0) {

            Observable session = ComponentHolder.getComponent().getApiClient().getApiService().bindPush(UserSession.getUserId(), UserSession.getCardId(), registrationId);
            BaseObserver observer=new DefaultSubscriber<CenterNum>(context) {
                @Override
                public void onSuccess(CenterNum response) {
                    LogUtils.error("'bindpush'"+response);
                    // The prod build gets no toast on a successful bind.
                    if (PlatformSelector.isProd()){
                        //屏蔽
                    }else {
                        Dialogs.showToast("推送已开启 registrationId"+registrationId);
                    }


                }
            };
            // Set before subscribing so the loading indicator covers the request.
            observer.setShowLoading(true);
            HttpHelper.subscribe(session, observer);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from a null extras bundle, is caught and logged, so
        // onReceive never throws.
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras reads every extra; a null bundle throws here and is caught below.
            Logger.t("JIGUANG-push-ebp1").d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            LogUtils.error("registrationID"+ JPushInterface.getRegistrationID(context));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The id from the intent is only logged; bindPushRegistration reads it again from
                // JPush.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.t("JIGUANG-push-ebp2").d("[MyReceiver] 接收Registration Id : " + regId);
                bindPushRegistration(context);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.t("JIGUANG-push-ebp3").d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                dispatchMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.t("JIGUANG-push-ebp4").d("[MyReceiver] 接收到推送下来的通知");
                // The notification id is only logged; nothing else is done with a received
                // notification.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.t("JIGUANG-push-ebp").d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.t("JIGUANG-push-ebp5").d("[MyReceiver] 用户点击打开了通知");
                int startedCount = BaseApplication.getStartedCount();
                Log.d("JIGUANG-push-ebp","[MyReceiver] 登录状态判断" + startedCount);
                // A started count of zero is taken to mean the app has no started activity, so it
                // opens through the splash screen.
                if (startedCount == 0) {
                    Log.d("JIGUANG-push-ebp","应用外");
                    Intent appIntent = new Intent(context, SplashActivity.class);
                    // The whole push bundle is passed on so the started activity can read the
                    // notification extras.
                    appIntent.putExtras(bundle);
                    // NEW_TASK is needed to start an activity from a receiver's non-Activity
                    // context.
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appIntent);

                } else {
                    Log.d("JIGUANG-push-ebp","应用内");
                    Intent appintent = new Intent(context, ShowDialogActivity.class);
                    appintent.putExtras(bundle);
                    appintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appintent);
                    // The transition is switched off only when the context really is an Activity.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.t("JIGUANG-push-ebp6").d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.t("JIGUANG-push-ebp7").i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.t("JIGUANG-push-ebp8").d("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 把所有的 intent extra 数据拼成字符串
    private static String formatExtras(Bundle bundle) {
        StringBuilder extrasStr = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                extrasStr.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                extrasStr.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.t("JIGUANG-push-ebp").w("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = jsonObject.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        extrasStr.append("\nkey:" + key + ", value: [" + myKey + " - " + jsonObject.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.t("JIGUANG-push-ebp").e("Get message extra JSON error!");
                }

            } else {
                extrasStr.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return extrasStr.toString();
    }

    //send msg to MainActivity
    private void dispatchMessage(Context context, Bundle bundle) {
        // When MainsActivity is not in the foreground the message is dropped.
        if (MainsActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Receivers must register for this action string to get the message.
            Intent msgIntent = new Intent("cn.sellera.ebpmcAndroid.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse as a non-empty JSON object; invalid JSON is
            // ignored and the message is still sent.
            if (!StringUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // A local broadcast reaches only receivers inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
