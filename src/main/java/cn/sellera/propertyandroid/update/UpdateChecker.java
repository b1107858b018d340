/*
 * Requests the server's version info and, depending on flags in the response, opens an update
 * dialog on the activity given at construction. Both check methods send the same checkVersion
 * request with loading enabled. They differ in the observer type and the condition: the forced
 * check needs both isUpdate and forceUpdate to be "1", the optional check needs only isUpdate.
 */
package cn.sellera.propertyandroid.update;

import android.app.Activity;

import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.CheckVersion;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.DefaultSubscriber;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;

public class UpdateChecker {

    private Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查强制更新
     */
    public void checkForceUpdate() {
        io.reactivex.Observable httpSession = ComponentHolder.getComponent().getApiClient().getApiService().checkVersion();
        BaseObserver observer = new DefaultSubscriber<CheckVersion>(activity) {
            @Override
            public void onSuccess(CheckVersion version) {
                // A response with isUpdate "1" and forceUpdate "0" shows nothing here, though
                // checkUpdate would show it.
                if ("1".equals(version.getIsUpdate()) && "1".equals(version.getForceUpdate())) {
                    showUpdateDialog(activity, version);
                }
            }
        };
        // Loading display is turned on before subscribe is called.
        observer.setShowLoading(true);
        HttpHelper.subscribe(httpSession, observer);
    }

    /**
     * 检查可选更新
     */
    public void checkUpdate() {
        io.reactivex.Observable httpSession = ComponentHolder.getComponent().getApiClient().getApiService().checkVersion();
        BaseObserver observer = new LoadingSubscriber<CheckVersion>(activity) {
            @Override
            public void onSuccess(CheckVersion version) {
                if ("1".equals(version.getIsUpdate())) {
                    showUpdateDialog(activity, version);
                }
            }
        };
        observer.setShowLoading(true);
        HttpHelper.subscribe(httpSession, observer);
    }

    /**
     * Each call builds a new dialog; UpdateDialog dismisses any earlier one still on screen when
     * this one is shown.
     */
    public void showUpdateDialog(Activity activity, CheckVersion version) {
        new UpdateDialog(activity, version).show();
    }
}
