/*
 * Checks the change-password screen against the server. After a change, login accepts the new
 * password. A password that is too short, a mismatched confirmation, or a wrong old password each
 * leaves the password unchanged. fill sets the three fields on a fresh activity, and change
 * submits them and waits for the success toast. A finally block restores the starting password
 * even if the middle login fails, because later tests log this user in with it.
 */
package cn.sellera.propertyandroid.module.mine;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.ui.dialog.CommonAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * The three arguments go to the old, new and confirm fields, in that order.
     */
    private static ChangePwdActivity fill(String old, String pwd, String confirm) {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_pwd_first)).setText(old);
        ((EditText) activity.findViewById(R.id.et_pwd_sec)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_pwd_third)).setText(confirm);
        return activity;
    }

    /** Changes the password on the screen and waits for its success toast. */
    private static void change(String old, String pwd) {
        ChangePwdActivity activity = fill(old, pwd, pwd);
        activity.findViewById(R.id.loginPwd).performClick();
        // The screen finishes once the server accepts the change, so the success toast is then the
        // latest one.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordIsTheOneLoginNeeds() {
        TestApp.login("13800000003", "worker123");
        change("worker123", "worker456");
        try {
            // Logging in with the new password shows the server stored it; the finally block runs
            // the reverse change even if this login times out.
            TestApp.login("13800000003", "worker456");
        } finally {
            change("worker456", "worker123");
        }
        // A last login with the starting password confirms the restore.
        TestApp.login("13800000003", "worker123");
    }

    @Test
    public void shortOrMismatchedOrWrongPasswordsChangeNothing() {
        TestApp.login("13800000003", "worker123");
        ChangePwdActivity activity = fill("worker123", "12345", "12345");
        // A five-character new password keeps the submit button disabled, so no request can be
        // sent.
        assertFalse(activity.findViewById(R.id.loginPwd).isEnabled());

        activity = fill("worker123", "worker456", "worker457");
        // The mismatch is caught on the screen with a toast, before any request.
        activity.findViewById(R.id.loginPwd).performClick();
        assertEquals("新密码和确定密码输入前后不一致", ShadowToast.getTextOfLatestToast());

        activity = fill("wrong123", "worker456", "worker456");
        activity.findViewById(R.id.loginPwd).performClick();
        // A wrong old password passes the local checks and is rejected by the server, whose
        // message shows in a dialog while the screen stays open.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("原密码错误", ((TextView) error.findViewById(R.id.messageTv)).getText().toString());
        assertTrue(error.isShowing());
        assertFalse(activity.isFinishing());
    }
}
