/*
 * Tests the profile views on the main screen's mine tab and on MineActivity. It also checks that
 * logging out from either opens login, finishes the screen, stores an empty user id and removes
 * the user's push binding on the server. serverState fetches the server's JSON state, and
 * pushBound scans its push object for an entry with the given userId. Binding and unbinding happen
 * asynchronously, so both are polled through TestApp.waitFor.
 */
package cn.sellera.propertyandroid.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.push.MyReceiver;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /** The stand-in's view of the state that calls change (GET /state). */
    public static JSONObject serverState() {
        // The \A delimiter makes next() return the whole response body as one token; any read or
        // parse failure becomes an AssertionError, failing the test here.
        try (Scanner in = new Scanner(new URL("https://api.company.example/state").openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** True while the server holds a push binding for the user. */
    public static boolean pushBound(String userId) {
        // The push object's keys are not compared; each value object is matched by its userId
        // field.
        JSONObject push = serverState().optJSONObject("push");
        for (Iterator<String> it = push.keys(); it.hasNext(); ) {
            // optString gives an empty string for an entry without userId, so such entries do not
            // match the ids used here.
            if (userId.equals(push.optJSONObject(it.next()).optString("userId"))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks what logout leaves behind: the login intent, the finishing screen, the emptied user
     * id, and finally the server dropping the binding, which is awaited because it changes
     * asynchronously.
     */
    private static void assertLoggedOut(Activity activity, String userId) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With "x" as the default, this passes only if an empty id was stored, not if the key was
        // removed.
        assertEquals("", PreferenceUtil.getPreference(activity, "userId", "x"));
        TestApp.waitFor(() -> !pushBound(userId));
    }

    @Test
    public void mineTabShowsProfileAndLogsOut() {
        TestApp.login("13800000003", "worker123");
        // main binds the push id on start
        MainsActivity main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        // Waiting for main's start to create the binding gives logout a binding to remove, so the
        // later unbind check means something.
        TestApp.waitFor(() -> pushBound("u1002"));
        main.findViewById(R.id.me_mains).performClick();
        // Idling lets the tab switch take effect before the profile views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000003", text(main, R.id.tv_mine_phone));
        assertEquals("王强", text(main, R.id.tv_mine_name));
        assertEquals("1002", text(main, R.id.tv_mine_num));
        assertEquals("维修工 工程部", text(main, R.id.tv_mine_job));
        assertEquals("阳光物业服务有限公司", text(main, R.id.tv_mine_dept));
        assertEquals("版本号v1.0", text(main, R.id.tv_mine_version));

        main.findViewById(R.id.ll_mine_login_out).performClick();
        assertLoggedOut(main, "u1002");
    }

    @Test
    public void mineScreenShowsProfileAndLogsOut() {
        TestApp.login("13800000002", "manager123");
        // No main screen is opened here, so the binding is created directly through MyReceiver to
        // give logout one to remove.
        MyReceiver.bindPushRegistration(RuntimeEnvironment.getApplication());
        TestApp.waitFor(() -> pushBound("u2001"));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("13800000002", text(mine, R.id.tv_mine_phone));
        assertEquals("李娜", text(mine, R.id.tv_mine_name));
        assertEquals("0001", text(mine, R.id.tv_mine_num));
        assertEquals("集团管理 运营中心", text(mine, R.id.tv_mine_job));
        assertEquals("阳光物业集团", text(mine, R.id.tv_mine_dept));

        mine.findViewById(R.id.ll_mine_login_out).performClick();
        assertLoggedOut(mine, "u2001");
    }
}
