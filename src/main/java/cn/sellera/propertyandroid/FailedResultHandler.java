/*
 * ErrorFilter that claims API failures by their response code string. "301" shows a re-login
 * dialog on the top activity, and "1000" is claimed silently. Anything else, including errors that
 * are not ApiException, returns false. The dialog's OK button clears the stored user id and
 * position, finishes every tracked activity and opens the login screen.
 */
package cn.sellera.propertyandroid;

import android.app.Activity;
import android.util.Log;

import cn.sellera.propertyandroid.error.ErrorFilter;
import cn.sellera.propertyandroid.net.ApiException;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FailedResultHandler implements ErrorFilter {
    /**
     * Overwritten on each dialog, so it holds the text of the latest one.
     */
    private String message;

    @Override
    public boolean shouldHandle(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            Log.d("--failedResultError--", apiException.toString());
            if ("301".equals(apiException.getResponse().code)) {
                showErrorDialog(apiException);
                return true;
            }
            if ("1000".equals(apiException.getResponse().code)) {
                return true;
            }
        }
        return false;
    }

    private void showErrorDialog(ApiException apiException) {
        Activity activity = BaseApplication.getTopActivity();
        try {
            JSONObject jsonObject = new JSONObject(apiException.getMessage());
            // The exception message is parsed as JSON; if it is not JSON or lacks a message field,
            // the fixed re-login text is used.
            message = jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            message = "请重新登录";
        }
        // With no live activity no dialog appears, though shouldHandle still reports the error as
        // handled.
        if (activity != null) {
            Log.d("--error-", activity.getClass().getName());
            // No dialog while the login screen itself is on top
            if (!"cn.sellera.propertyandroid.module.login.LoginActivity".contains(activity.getClass().getName())) {
                Dialogs.showConfirmDialog(activity, message, "确定", (dialog, which) -> {
                    PreferenceUtil.putPreference(BaseApplication.getAppContext(), "userId", "");
                    PreferenceUtil.putPreference(BaseApplication.getAppContext(), "userInfo_position", 0);
                    BaseApplication.finishAllActivities();
                    ActivityNavigator.openLogin(activity, null);
                });
            }
        }
    }
}
