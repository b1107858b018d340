/*
 * Application subclass that keeps a static handle to itself, a list of weakly held activities and
 * a count of started activities. onCreate stores the instance before building the Dagger
 * component, because ComponentHolder reads it through getAppContext. It then sets up JPush and its
 * notification style, registers FailedResultHandler with HttpHelper, and installs lifecycle
 * callbacks that keep the started count. Only callers of addActivity fill the activity list.
 * getTopActivity and finishAllActivities read that list, and FailedResultHandler uses both to send
 * the user back to login.
 */
package cn.sellera.propertyandroid;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so getAppContext returns null before then.
     */
    private static BaseApplication instance;
    /**
     * Weak references let finished activities be garbage collected; cleared entries stay in the
     * list until finishAllActivities empties it.
     */
    private static List<WeakReference<Activity>> activities = new LinkedList<>();
    /**
     * Raised on each start and lowered on each stop: two started activities with one stopped leave
     * 1, and 0 means none is started.
     */
    private static int startedCount = 0;


    private void registerErrorHandler() {
        HttpHelper.addErrorHandler(new FailedResultHandler());
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next().get();
            // Each entry is removed before its activity is finished, and cleared or already
            // finishing entries are simply dropped.
            iterator.remove();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static int getStartedCount() {
        return startedCount;
    }


    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public static Context getAppContext() {
        return instance;
    }


    /**
     * 获取应用程序最后一个Activity
     */
    public static Activity getTopActivity() {
        if (activities == null || activities.isEmpty())
            return null;
        Activity activity;
        // Walks from the most recently added entry backwards, skipping cleared and finishing ones:
        // for [A, B] with B finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {


                LogUtils.debug("topActivity : " + activity.getClass().getSimpleName());
                return activity;
            }
        }

        return null;
    }


    private void readDisplayMetrics() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
    }

    private void initComponent() {
        ComponentHolder.initComponent();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initComponent, which builds AppModule from getAppContext.
        instance = this;
        readDisplayMetrics();
        initComponent();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        LogUtils.error("registrationID" + JPushInterface.getRegistrationID(this));
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // Registers this style under builder id 1: tapping dismisses the notification, and it
        // plays sound, vibrates and flashes lights.
        JPushInterface.setPushNotificationBuilder(1, builder);
        registerErrorHandler();
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d("application", "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("application", "onActivityStarted");
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("application", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("application", "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("application", "onActivityStopped");
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.d("application", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("application", "onActivityDestroyed");
            }
        });
    }

    public static void onMainActivityAttached(MainsActivity activity) {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
