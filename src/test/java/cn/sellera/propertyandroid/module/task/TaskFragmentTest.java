/*
 * Robolectric tests of the main activity's task tab. openTaskTab logs in, builds the activity,
 * switches to the tab and waits until the "mine" label holds "(", that is, until its count has
 * been filled in. One test compares the tab's counts with the work bench's and expects the
 * department entry hidden; the other stores a position index first and expects the entry shown
 * with a number.
 */
package cn.sellera.propertyandroid.module.task;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The task tab: its counts come from the server, the department entry only with its permission. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    private static TaskFragment openTaskTab(String phone, String password) {
        TestApp.login(phone, password);
        MainsActivity main = Robolectric.buildActivity(MainsActivity.class).setup().get();
        main.findViewById(R.id.cityfinder_mains).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFragment tab = main.taskFragment;
        // The label gets its count in parentheses only once filled in, so waiting for "(" keeps
        // the asserts from reading the label before then.
        TestApp.waitFor(() -> tab.tv_task_mine.getText().toString().contains("("));
        return tab;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void countsFromServerAndNoDeptEntryWithoutPermission() {
        TaskFragment tab = openTaskTab("13800000001", "worker123");
        // the same server counts the work bench shows for this card (from its own call)
        View bench = ((MainsActivity) tab.getActivity()).workBenchFragment.getView();
        // The work bench fetches its counts with its own call, so the test waits for its labels
        // too.
        TestApp.waitFor(() -> text(bench, R.id.tv_task_grab).contains("("));
        // Each pair of labels differs only in its wording: swapping the bench's word for the tab's
        // must give the tab's text exactly, so the two counts must be equal.
        assertEquals(text(bench, R.id.tv_workbench_finish).replace("待完成", "我的任务"), tab.tv_task_mine.getText().toString());
        assertEquals(text(bench, R.id.tv_workbench_allot).replace("待分配", "待我分配的"), tab.tv_task_allot.getText().toString());
        assertEquals(text(bench, R.id.tv_task_grab).replace("抢单池", "待抢单"), tab.tv_task_grabs.getText().toString());
        assertEquals(View.GONE, tab.ll_task_dept.getVisibility());
    }

    @Test
    public void deptEntryShownWithViewDeptPermission() {
        // the group user's card C2001 holds view_dept_task
        PreferenceUtil.putPreference(RuntimeEnvironment.getApplication(), "userInfo_position", 1);
        TaskFragment tab = openTaskTab("13800000002", "manager123");
        assertEquals(View.VISIBLE, tab.ll_task_dept.getVisibility());
        // The department label must be its word followed by a count of digits in parentheses.
        assertTrue(tab.tv_task_dept.getText().toString().matches("我部门的\\(\\d+\\)"));
    }
}
