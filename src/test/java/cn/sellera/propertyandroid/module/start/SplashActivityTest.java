/*
 * Covers app start and the splash screen. App start is expected to have set the application
 * context, the launch intent, the component graph, the push registration and a FailedResultHandler
 * in HttpHelper's error handlers. The splash routes to main only when both a user id preference
 * and a cached UserInfo exist, and otherwise to login. Without granted permissions, it asks
 * through AndPermission and continues once they are granted. route() builds a splash, idles 1000
 * ms of looper time and returns the started screen's class.
 */
package cn.sellera.propertyandroid.module.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.FailedResultHandler;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import com.google.gson.Gson;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the splash delay pass and returns the class of the next screen opened. */
    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1000 ms of looper time is expected to cover the splash delay; the isFinishing check
        // fails if it does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        // This consumes the intent, so each route() call sees only the screen its own splash
        // opened.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @After // the store outlives one test's application
    public void forgetUser() {
        ComponentHolder.getComponent().getLocalDataStorage().putSerializable("userInfo", null);
    }

    @Test
    public void appStartSetsUpGraphPushAndErrorFilter() {
        assertSame(app, BaseApplication.getAppContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(ComponentHolder.getComponent().getApiClient().getApiService());
        assertNotNull(ComponentHolder.getComponent().getLocalDataStorage());
        // A non-empty registration id shows push was initialised during app start.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // Start-up must have added a FailedResultHandler to HttpHelper's error handlers.
        assertTrue(HttpHelper.errorHandlers.stream().anyMatch(f -> f instanceof FailedResultHandler));
    }

    @Test
    public void routesNewUserToLoginAndStoredUserToMain() {
        // Granting the permissions first keeps the splash from asking for them, so it routes right
        // after its delay.
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        // The cleanup is called directly so the first route starts with no cached user.
        forgetUser();
        assertEquals(LoginActivity.class.getName(), route());
        // a stored id alone is not enough: the cached user must be there too
        PreferenceUtil.putPreference(app, "userId", "U1");
        assertEquals(LoginActivity.class.getName(), route());
        ComponentHolder.getComponent().getLocalDataStorage()
                .putSerializable("userInfo", new Gson().fromJson("{\"userId\":\"U1\"}", UserInfo.class));
        assertEquals(MainsActivity.class.getName(), route());
    }

    @Test
    public void asksForPermissionsAndGoesOnWhenGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Without granted permissions the splash waits on the request instead of finishing.
        assertFalse(splash.isFinishing());
        // AndPermission first checks for a rationale, then asks through its PermissionActivity (the
        // system's prompt it opens has no component)
        Activity asking = null;
        // This drains started intents, building each PermissionActivity in turn, and stops at the
        // first intent with no component, the system prompt. asking ends as the last
        // PermissionActivity built; if the queue runs out, next is null and the loop throws.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()).getComponent() != null; ) {
            assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
            asking = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        }
        // The permissions PermissionActivity requested must equal SplashActivity.permissions, in
        // the same order.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(SplashActivity.permissions), Arrays.asList(asked));
        // The shadow grant makes later permission checks pass; delivering the result alone would
        // not change them.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The granted result is delivered by hand, since no prompt answers in the test.
        asking.onRequestPermissionsResult(1, asked, granted);
        // With no cached user, the splash then continues to login within this idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
