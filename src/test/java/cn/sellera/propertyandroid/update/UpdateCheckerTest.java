/*
 * Robolectric tests of the update check that the login screen starts. The first test lowers the
 * app version sent with every request, so the response calls for a forced update, and checks that
 * the non-cancelable dialog's exit button kills the process. The second test first runs the check
 * at the app's own version and expects nothing after the loading dialog. It then shows an optional
 * update twice, checking that only the newer dialog stays up and that putting it off closes it
 * without killing the process.
 */
package cn.sellera.propertyandroid.update;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.entity.CheckVersion;
import cn.sellera.propertyandroid.http.CommonParamsProvider;
import cn.sellera.propertyandroid.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static Button button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void olderAppGetsTheForceUpdateDialogOnTheLoginScreen() {
        // The stand-in's newest and lowest allowed version are both the app's own (1.0), so the app
        // reports an older version it was built with, as the requests carry it.
        Map<String, String> params = ReflectionHelpers.getStaticField(CommonParamsProvider.class, "params");
        // The shared static parameter map is edited in place; put returns the previous version,
        // which the finally block restores so 0.9 does not leak into other tests.
        String own = params.put("appVersion", "0.9");
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            // The check finishes asynchronously, so the test waits until an UpdateDialog is the
            // latest dialog before reading it.
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            params.put("appVersion", own);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because it is non-cancelable, back cannot close it, leaving only update or exit.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_version_message)).getText().toString());
        assertEquals("退出程序", button(dialog, R.id.buttonBarNegative).getText().toString());
        button(dialog, R.id.buttonBarNegative).performClick();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void currentAppGetsNoDialogAndTheOptionalOneCanBePutOff() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new UpdateChecker(activity).checkUpdate();
        // The loading dialog is captured before it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !loading.isShowing());
        // The same loading dialog still being the latest one proves that no update dialog
        // followed.
        assertSame(loading, ShadowDialog.getLatestDialog());

        // isUpdate "1" with forceUpdate "0" selects the optional, cancelable dialog.
        CheckVersion optional = new Gson().fromJson("{\"isUpdate\":\"1\",\"forceUpdate\":\"0\",\"updateDesc\":\"d\"}", CheckVersion.class);
        new UpdateChecker(activity).showUpdateDialog(activity, optional);
        Dialog first = ShadowDialog.getLatestDialog();
        // Idling the main looper runs the first dialog's posted work before the second one is
        // requested.
        shadowOf(Looper.getMainLooper()).idle();
        new UpdateChecker(activity).showUpdateDialog(activity, optional);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());  // one update dialog at a time
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("下次再说", button(dialog, R.id.buttonBarNegative).getText().toString());
        button(dialog, R.id.buttonBarNegative).performClick();
        assertFalse(dialog.isShowing());
        // Unlike the forced exit above, putting the update off leaves the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
