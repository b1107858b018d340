/*
 * Calls MyReceiver.onReceive directly with push-service intents and checks three paths. A
 * registration event binds the push id for the logged-in user on the server. A custom message is
 * rebroadcast locally only while the main screen is marked as in front. An opened notification
 * starts either the splash screen or the dialog screen, depending on whether any app screen is
 * started. The tests set static state, MainsActivity.isForeground and
 * BaseApplication.startedCount, and the foreground flag is reset in a finally block.
 */
package cn.sellera.propertyandroid.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.module.mine.MineActivityTest;
import cn.sellera.propertyandroid.module.start.SplashActivity;
import cn.sellera.propertyandroid.push.skip.ShowDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an intent whose action is the push prefix plus the given suffix, with one string
     * extra, and hands it straight to a new receiver.
     */
    private void receive(String action, String key, String value) {
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent." + action).putExtra(key, value));
    }

    @Test
    public void registrationBindsThePushIdToTheUser() {
        TestApp.login("13800000003", "worker123");
        // Unbinding first, and checking that pushBound is false, makes the later bind observable;
        // blockingFirst waits for the server call.
        ComponentHolder.getComponent().getApiClient().getApiService()
                .unbindPush(UserSession.getCardId(), UserSession.getUserId()).blockingFirst();
        assertFalse(MineActivityTest.pushBound("u1002"));
        // The registration id value does not matter here; the bind happens asynchronously, so it
        // is awaited.
        receive("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "any");
        TestApp.waitFor(() -> MineActivityTest.pushBound("u1002"));
    }

    @Test
    public void customMessageIsForwardedOnlyWhileMainIsInFront() {
        List<Intent> got = new ArrayList<>();
        // Collects every local broadcast that uses the receiver's rebroadcast action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("cn.sellera.ebpmcAndroid.MESSAGE_RECEIVED_ACTION"));
        MainsActivity.isForeground = false;
        receive("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "m0");
        // Local broadcasts are delivered through the main looper, so it is idled before checking
        // that nothing arrived while the main screen was not in front.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());

        MainsActivity.isForeground = true;
        try {
            // The three messages carry valid, empty and invalid JSON extras; the message text is
            // passed on for all three, but only the non-empty JSON object is passed on as extras.
            new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .putExtra("cn.jpush.android.MESSAGE", "m1").putExtra("cn.jpush.android.EXTRA", "{\"k\":\"v\"}"));
            new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .putExtra("cn.jpush.android.MESSAGE", "m2").putExtra("cn.jpush.android.EXTRA", "{}"));
            new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .putExtra("cn.jpush.android.MESSAGE", "m3").putExtra("cn.jpush.android.EXTRA", "not json"));
        } finally {
            // The flag is static, so it is reset even if a call throws; otherwise later tests
            // would see the main screen as in front.
            MainsActivity.isForeground = false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got.size());
        assertEquals("m1", got.get(0).getStringExtra("message"));
        assertEquals("{\"k\":\"v\"}", got.get(0).getStringExtra("extras"));
        assertEquals("m2", got.get(1).getStringExtra("message"));
        assertFalse(got.get(1).hasExtra("extras"));
        assertEquals("m3", got.get(2).getStringExtra("message"));
        assertFalse(got.get(2).hasExtra("extras"));
    }

    @Test
    public void openedNotificationGoesToSplashOrToTheDialog() {
        // no screen of the app started yet (other tests' screens are left started)
        ReflectionHelpers.setStaticField(BaseApplication.class, "startedCount", 0);
        receive("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"pushType\":\"1\"}");
        // With no started screen, the receiver starts SplashActivity from the application context,
        // passing the extra through and setting FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started from a non-activity context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"pushType\":\"1\"}", next.getStringExtra("cn.jpush.android.EXTRA"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A started LoginActivity counts as an app screen, so the next notification opens
        // ShowDialogActivity instead.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        receive("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"pushType\":\"2\"}");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"pushType\":\"2\"}", next.getStringExtra("cn.jpush.android.EXTRA"));

        // Stopping the screen brings the count back to zero, so the splash is started again; the
        // final null check shows that only one activity was started for that notification.
        screen.pause().stop();
        receive("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{}");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
