/*
 * Drives the work bench fragment inside a real main activity under Robolectric, against the server
 * that TestApp logs into. It checks the header, the clock toggle, tab switching with its stored
 * tab key and counters, offline tasks kept out of the online list, the leave dialog, and scan and
 * inspection gated by card permissions. Every test goes through open, which logs in, builds the
 * activity, drains the activities started at launch and waits for the first tab's counter, so
 * later asserts see loaded data. Tests that change shared state either clean up in a finally block
 * (offline store) or accept both possible starting states (clock, leave).
 */
package cn.sellera.propertyandroid.module.workbench;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.entity.MyTaskList;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.OfflineDataStore;
import cn.sellera.propertyandroid.module.web.EbWebActivity;
import cn.sellera.propertyandroid.ui.dialog.HolidayDialog;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The work bench tab: header, clock, unread badge, task tabs, offline tasks, leave dialog, scan gate. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchFragmentTest {

    /**
     * Set by open and kept so tests can read preferences and the activities started after the
     * fragment is returned.
     */
    private MainsActivity main;

    /** Logs in, opens main and waits until the work bench has loaded its shift and first task tab. */
    private WorkBenchFragment open(String phone, String password) {
        TestApp.login(phone, password);
        // setup runs create through resume; the loop after it then discards every activity queued
        // at launch, so a later getNextStartedActivity sees only what a test's own click starts.
        main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        WorkBenchFragment wb = main.workBenchFragment;
        // The finish counter gets its bracketed count only once the first tab has loaded, e.g. a
        // text ending in "(3)", so waiting for the "(" means taskItems and the counters are
        // filled.
        TestApp.waitFor(() -> wb.tv_workbench_finish.getText().toString().contains("("));
        return wb;
    }

    /**
     * The grant is made on the shadow application and stays for the rest of the test, so code that
     * checks the camera permission sees it granted.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void headerShowsUserShiftAndUnreadBadge() {
        WorkBenchFragment wb = open("13800000001", "worker123");
        assertEquals("阳光花园", wb.tv_project_name.getText().toString());
        assertEquals("张伟 维修工程师", wb.tv_project_position_name.getText().toString());
        // The regex fixes the format, not today's value: two-digit month and day with their
        // markers, two spaces, then one weekday character.
        assertTrue(wb.tv_workbench_clock_time.getText().toString().matches("\\d\\d月\\d\\d日  周[天一二三四五六]"));
        assertEquals(View.VISIBLE, wb.ll_is_task.getVisibility());
        assertEquals(View.GONE, wb.ll_no_task.getVisibility());
        // The unread badge is filled by a separate request, so it is awaited rather than read
        // right after open; this user must have two unread messages.
        TestApp.waitFor(() -> wb.messageTv.getVisibility() == View.VISIBLE);
        assertEquals("2", wb.messageTv.getText().toString());
    }

    @Test
    public void clockButtonClocksInAndOutThroughServer() {
        WorkBenchFragment wb = open("13800000001", "worker123");
        assertEquals(View.VISIBLE, wb.ll_workbench_clock.getVisibility());
        String before = wb.btn_workbench_clock.getText().toString();
        // The starting label depends on whether the user has already clocked in on the server, so
        // either label is accepted, and the assert message shows the actual text if neither
        // matches.
        assertTrue(before, before.equals("上班") || before.equals("下班"));
        wb.btn_workbench_clock.performClick();
        // The server round trip is awaited until the label changes; it must then have become the
        // other of the two labels, not some third text.
        TestApp.waitFor(() -> !before.equals(wb.btn_workbench_clock.getText().toString()));
        assertEquals(before.equals("上班") ? "下班" : "上班", wb.btn_workbench_clock.getText().toString());
    }

    @Test
    public void tabSwitchLoadsThatTabWithCounts() {
        WorkBenchFragment wb = open("13800000001", "worker123");
        // The selected tab is stored as a preference string: the first tab stores "1", and the
        // allot tab clicked below stores "4".
        assertEquals("1", PreferenceUtil.getPreference(main, "hf_sp_key_tab", ""));
        // With no offline task stored, the counter equals the number of loaded online items.
        assertEquals("待完成(" + wb.taskItems.size() + ")", wb.tv_workbench_finish.getText().toString());
        assertTrue(wb.tv_task_grab.getText().toString().matches("抢单池\\(\\d+\\)"));

        wb.ll_workbench_allot.performClick();
        assertEquals("4", PreferenceUtil.getPreference(main, "hf_sp_key_tab", ""));
        // Switching tabs reloads asynchronously; waiting until the first item has status "3"
        // avoids reading the previous tab's list, and the loop then requires that status on every
        // item.
        TestApp.waitFor(() -> !wb.taskItems.isEmpty() && "3".equals(wb.taskItems.get(0).getTaskStatus()));
        for (MyTaskList.Pagination.TaskItem item : wb.taskItems) {
            assertEquals("3", item.getTaskStatus());
        }
        assertEquals("待分配(" + wb.taskItems.size() + ")", wb.tv_workbench_allot.getText().toString());
        // The adapter must show exactly the loaded list; idling the main looper lays out the
        // RecyclerView so its first child exists for the name check.
        assertEquals(wb.taskItems.size(), wb.recyclerView.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wb.taskItems.get(0).getTaskName(),
                ((TextView) wb.recyclerView.getChildAt(0).findViewById(R.id.tv_item_taskName)).getText().toString());
    }

    @Test
    public void offlineTasksShownOnFirstTabAndLeftOutOfOnlineList() {
        // One offline task is stored as JSON under its id before the fragment opens, so the first
        // load picks it up; the finally block clears the store so other tests start without
        // offline tasks.
        OfflineDataStore.saveValue("T0001", "{\"id\":\"T0001\",\"taskName\":\"1号楼消防巡检\",\"taskType\":\"1\",\"taskStatus\":\"1\"}");
        try {
            grantCamera();
            WorkBenchFragment wb = open("13800000001", "worker123");
            assertEquals(View.VISIBLE, wb.offlineView.getVisibility());
            assertEquals("已离线任务(1)", wb.offlineTaskNumTv.getText().toString());
            assertEquals(1, wb.offlineItemContainerLayout.getChildCount());
            // the counter still counts the offline task, the online rows leave it out
            assertEquals("待完成(" + (wb.taskItems.size() + 1) + ")", wb.tv_workbench_finish.getText().toString());
            // No online row may carry the offline task's id.
            for (MyTaskList.Pagination.TaskItem item : wb.taskItems) {
                assertNotEquals("T0001", item.getTaskId());
            }
            // Clicking the offline row opens the web activity with the offline detail URL, which
            // is that base URL with the task id appended.
            wb.offlineItemContainerLayout.getChildAt(0).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(EbWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(ApiUrls.protectTaskDetailOfflineUrl + "T0001", page.getStringExtra("webview-index-url"));

            // The offline panel belongs to the first tab only and hides when another tab is
            // chosen.
            wb.ll_workbench_allot.performClick();
            assertEquals(View.GONE, wb.offlineView.getVisibility());
        } finally {
            OfflineDataStore.clearAll();
        }
    }

    @Test
    public void leaveDialogTakesTheChosenDay() {
        WorkBenchFragment wb = open("13800000003", "worker123");
        // shift type "03": no tasks today and no grab pool
        assertEquals(View.GONE, wb.ll_is_task.getVisibility());
        assertEquals(View.VISIBLE, wb.ll_no_task.getVisibility());
        assertEquals(View.GONE, wb.ll_task_grab.getVisibility());

        HolidayDialog dialog = openHolidayDialog(wb);
        // Confirming with no day picked must produce the prompt toast.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请选择请假时间", ShadowToast.getTextOfLatestToast());
        // tomorrow if still free, else today; a stand-in that has already given both (a re-run) shows both taken
        int chosen = dialog.findViewById(R.id.btn_morning).isEnabled() ? R.id.btn_morning : R.id.btn_today;
        // If the chosen day is already disabled, nothing is submitted. Otherwise it is picked and
        // confirmed, the dialog's closing is awaited and a fresh dialog is opened, so the final
        // check reads the server's new state.
        if (dialog.findViewById(chosen).isEnabled()) {
            dialog.findViewById(chosen).performClick();
            dialog.findViewById(R.id.confirm).performClick();
            HolidayDialog shown = dialog;
            TestApp.waitFor(() -> !shown.isShowing());
            dialog = openHolidayDialog(wb);
        }
        // Either way the chosen day must now be disabled.
        assertFalse(dialog.findViewById(chosen).isEnabled());
    }

    /**
     * Clicks the vacate entry, takes the HolidayDialog that was shown and waits until its tomorrow
     * label has text before the caller reads button states.
     */
    private static HolidayDialog openHolidayDialog(WorkBenchFragment wb) {
        wb.ll_workbench_vacate.performClick();
        HolidayDialog dialog = null;
        // The loop keeps the last HolidayDialog among all shown dialogs, so the newest one wins
        // over a dialog opened earlier in the same test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof HolidayDialog) {
                dialog = (HolidayDialog) shown;
            }
        }
        TextView tomorrow = dialog.findViewById(R.id.tv_morning);
        TestApp.waitFor(() -> tomorrow.getText().length() > 0);
        return dialog;
    }

    @Test
    public void scanAndInspectionGatedByCardPermissions() {
        WorkBenchFragment wb = open("13800000001", "worker123");
        assertEquals(View.VISIBLE, wb.ll_workbench_inspection.getVisibility());
        // the card may scan: without the camera permission it is asked for first
        wb.ll_workbench_scan.performClick();
        // The permission prompt is an AlertDialog whose message is checked, and no activity may
        // start while the permission is missing; after the grant, the same click starts
        // ScanActivity.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("相机权限: 扫一扫二维码(要求)", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        grantCamera();
        wb.ll_workbench_scan.performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the group user's card C2001 may do both; C2002, switched to, holds neither app_task_scan nor
        // app_task_inspect (and has no unread message), which the next header load sees
        PreferenceUtil.putPreference(RuntimeEnvironment.getApplication(), "userInfo_position", 1);
        WorkBenchFragment other = open("13800000002", "manager123");
        assertEquals(View.VISIBLE, other.ll_workbench_inspection.getVisibility());
        PreferenceUtil.putPreference(RuntimeEnvironment.getApplication(), "userInfo_position", 2);
        // Calling onResume directly reruns the header load with index 2; hiding the inspection
        // entry is awaited because that load is asynchronous.
        other.onResume();
        TestApp.waitFor(() -> other.ll_workbench_inspection.getVisibility() == View.GONE);
        other.ll_workbench_scan.performClick();
        // Without the scan permission, the click only shows a toast and starts nothing.
        assertEquals("暂无权限扫码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // For a card with no unread message the badge becomes INVISIBLE, not GONE.
        TestApp.waitFor(() -> other.messageTv.getVisibility() == View.INVISIBLE);
    }
}
