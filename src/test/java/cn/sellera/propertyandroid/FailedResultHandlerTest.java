/*
 * Checks how failed API results are handled. When the cached user's session id is one the server
 * does not know, main shows a re-login dialog, and confirming it empties the stored user id,
 * resets the card position, finishes main and opens login. A second test feeds errors through
 * HttpHelper.subscribeWithSchedulers and records which DefaultSubscriber callbacks run. The local
 * data storage comes from ComponentHolder and outlives each test's application, so the cached user
 * is cleared after every test.
 */
package cn.sellera.propertyandroid;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.net.ApiException;
import cn.sellera.propertyandroid.net.ApiResponse;
import cn.sellera.propertyandroid.network.callback.DefaultSubscriber;
import cn.sellera.propertyandroid.ui.dialog.CommonAlertDialog;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FailedResultHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After // the store outlives one test's application: leave no user with a dead session
    public void forgetUser() {
        // Nulling the entry keeps a later test's login or splash routing from finding this test's
        // altered user.
        ComponentHolder.getComponent().getLocalDataStorage().putSerializable("userInfo", null);
    }

    @Test
    public void unknownSessionAsksToLogInAgainAndConfirmOpensLogin() {
        TestApp.login("13800000001", "worker123");
        // Drops the intents started during login, so the loop at the end sees only intents started
        // after the dialog.
        shadowOf(app).clearNextStartedActivities();
        LocalDataStorage storage = ComponentHolder.getComponent().getLocalDataStorage();
        Gson gson = new Gson();
        UserInfo user = storage.getSerializable("userInfo");
        // Round-trips the cached user through Gson with its session id text replaced, so every
        // other field is kept but the id is one the server does not know.
        storage.putSerializable("userInfo", gson.fromJson(gson.toJson(user).replace(user.getSessionId(), "gone"), UserInfo.class));

        MainsActivity main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        // Main's startup request fails on that session; waitFor runs the looper until the
        // resulting CommonAlertDialog is the latest dialog.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        // Seeds a nonzero card position so the assertion below proves that confirming resets it to
        // 0.
        PreferenceUtil.putPreference(app, "userInfo_position", 1);
        dialog.findViewById(R.id.okBtn).performClick();
        // With "?" as the default, this passes only if confirming wrote an empty user id rather
        // than removing the key.
        assertEquals("", PreferenceUtil.getPreference(app, "userId", "?"));
        assertEquals(0, PreferenceUtil.getPreference(app, "userInfo_position", -1));
        assertTrue(main.isFinishing());
        Intent next;
        // Skips other started intents until the login one; if none is left, getNextStartedActivity
        // returns null and the loop throws.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void filterSwallows1000AndReloginOnLoginScreenOthersReachTheSubscriber() {
        // Opening the login screen first sets up the case checked at the end, where code 1000 must
        // show no dialog over login; the dialog count is the baseline for that check.
        Robolectric.buildActivity(LoginActivity.class).setup();
        int dialogs = ShadowDialog.getShownDialogs().size();
        List<String> calls = new ArrayList<>();
        // Each override records a tag, so the list shows both which callbacks ran and their order.
        DefaultSubscriber<Object> subscriber = new DefaultSubscriber<Object>(null) {
            @Override public void onSuccess(Object o) { calls.add("success"); }
            @Override public void onFault(Throwable e) { calls.add("fault " + e.getMessage()); }
            @Override public void onNoNetwork() { calls.add("no network"); }
            @Override public void onFinish() { calls.add("finish"); }
        };
        // Each code is wrapped in an ApiException whose response carries the same code. Trampoline
        // schedulers run each chain on this thread, so calls is complete when the loop ends.
        for (String code : new String[]{"1000", "301", "400"}) {
            ApiResponse<Object> response = new ApiResponse<>();
            response.code = code;
            HttpHelper.subscribeWithSchedulers(Observable.error(new ApiException(code, response)), subscriber,
                    Schedulers.trampoline(), Schedulers.trampoline());
        }
        HttpHelper.subscribeWithSchedulers(Observable.error(new ConnectException()), subscriber,
                Schedulers.trampoline(), Schedulers.trampoline());
        // The trace reads as follows: 1000 and 301 reach only onFinish; 400 reaches onFault with
        // its code as the message, then onFinish; the ConnectException maps to onNoNetwork, then
        // onFinish.
        assertEquals("[finish, finish, fault 400, finish, no network, finish]", calls.toString());
        // the re-login dialog is not shown over the login screen itself
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
