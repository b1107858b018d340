/*
 * Exercises the login screen against server responses. A successful login caches the UserInfo,
 * stores the user id preference, records the phone and an encrypted password in the hf_sp_phone
 * history, and opens main. Other tests cover the button's enable rules, the phone-format toast,
 * the server's message in a dialog on a wrong password, and the history dropdown that fills, picks
 * and deletes stored logins. The storage from ComponentHolder outlives each test's application, so
 * both keys are cleared before every test.
 */
package cn.sellera.propertyandroid.module.login;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.crypto.DesUtil;
import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.entity.LoginInfo;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.ui.dialog.CommonAlertDialog;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the shared store the screens read, so what a test writes here is what the next
     * activity sees.
     */
    private final LocalDataStorage storage = ComponentHolder.getComponent().getLocalDataStorage();

    @Before
    public void forgetUsers() { // the store outlives one test's application
        // Without this, a user or history left by an earlier test would prefill the fields and
        // change what each test sees.
        storage.putSerializable("userInfo", null);
        storage.putSerializable("hf_sp_phone", null);
    }

    /**
     * Text is set after setup so the screen reacts to it as it would to typing, which updates the
     * button state.
     */
    private LoginActivity open(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        return login;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loginCachesUserRemembersPhoneAndOpensMain() {
        LoginActivity login = open("13800000001", "worker123");
        // This click on the remember icon is what makes the next login screen prefill the password
        // below.
        login.findViewById(R.id.iv_remember_no).performClick();
        login.findViewById(R.id.loginBtn).performClick();
        // Login finishes itself only after the request returns, so waiting on isFinishing also
        // waits for the cache and history writes.
        TestApp.waitFor(login::isFinishing);
        UserInfo user = storage.getSerializable("userInfo");
        assertEquals("13800000001", user.getPhone());
        assertFalse(user.getSessionId().isEmpty());
        assertEquals(user.getUserId(), PreferenceUtil.getPreference(app, "userId", ""));
        ArrayList<LoginInfo> history = storage.getSerializable("hf_sp_phone");
        assertEquals(1, history.size());
        assertEquals("13800000001", history.get(0).getPhone());
        // getNextStartedActivity consumes the intent, so the started screen can be checked only
        // once.
        assertEquals(MainsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the remembered password is stored encrypted; the next start fills it in, and showing it clears it
        assertNotEquals("worker123", history.get(0).getPassword());
        // A second login screen reads the same history and prefills the stored phone's decrypted
        // password.
        View again = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("worker123", text(again, R.id.et_login_pwd));
        again.findViewById(R.id.iv_login_pwd).performClick();
        assertEquals("", text(again, R.id.et_login_pwd));
    }

    @Test
    public void buttonNeedsElevenDigitPhoneAndSixToSixteenCharPasswordAndPhoneMustStartWith1() {
        // A ten-digit phone keeps the button disabled even with a valid six-character password.
        View button = open("1380000000", "123456").findViewById(R.id.loginBtn);
        assertFalse(button.isEnabled());
        // The length bounds trace as follows: 5 characters disabled, 17 disabled, 16 enabled, so
        // passwords of 6 to 16 characters are accepted.
        LoginActivity login = open("13800000001", "12345");
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("12345678901234567");
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("1234567890123456");
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("23800000001");
        // The button looks only at lengths, so an eleven-digit phone starting with 2 enables it;
        // the leading digit is checked on click, which shows a toast.
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // StringUtil.isPhoneNumber also rejects a non-digit and accepts a 19 prefix.
        assertFalse(StringUtil.isPhoneNumber("1380000000a"));
        assertTrue(StringUtil.isPhoneNumber("19912345678"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = open("13800000001", "wrong-pass");
        login.findViewById(R.id.loginBtn).performClick();
        // The server's error arrives asynchronously, so this waits for the CommonAlertDialog
        // before reading its message.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("手机号或密码错误", text(dialog.getWindow().getDecorView(), R.id.messageTv));
        // A failed login keeps the screen open, caches no user and starts no activity.
        assertFalse(login.isFinishing());
        assertNull(storage.getSerializable("userInfo"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void historyFillsLastPhonePicksAndDeletes() {
        ArrayList<LoginInfo> history = new ArrayList<>();
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            LoginInfo info = new LoginInfo();
            info.setPhone(phone);
            // Passwords are stored through DesUtil.encrypt, as the screen reads them from history;
            // the phone's last digit makes them pw1 and pw2.
            info.setPassword(DesUtil.encrypt("pw" + phone.charAt(10)));
            history.add(info);
        }
        storage.putSerializable("hf_sp_phone", history);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        // The fields are filled from the last history entry.
        assertEquals("13800000002", text(root, R.id.et_login_phone));
        assertEquals("pw2", text(root, R.id.et_login_pwd));
        RecyclerView list = login.findViewById(R.id.rv_phone);
        // Opening the dropdown swaps the login button for the list.
        login.findViewById(R.id.iv_login_lookfor).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.loginBtn).getVisibility());
        // The RecyclerView lays out its rows only when the looper runs, so the child count is read
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // picking the first row fills its phone and password and closes the list
        list.getChildAt(0).performClick();
        assertEquals("13800000001", text(root, R.id.et_login_phone));
        assertEquals("pw1", text(root, R.id.et_login_pwd));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
        // deleting the row of the phone in the field clears the fields; deleting the last row hides the list
        login.findViewById(R.id.iv_login_lookfor).performClick();
        // Row 0 holds the phone now in the field, so deleting it also clears both fields.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("", text(root, R.id.et_login_phone));
        assertEquals("", text(root, R.id.et_login_pwd));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("13800000002", text(list.getChildAt(0), R.id.tv_phone));
        // Deleting the only remaining row empties the history: the dropdown icon and list hide and
        // the login button returns.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.iv_login_lookfor).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
    }
}
