/*
 * Opens ShowDialogActivity with push extras given as JSON and checks which panel shows, the texts
 * it fills in and the web URL each button opens for new, grab and assign pushes. Every test first
 * logs in as a user whose card belongs to project P01. A push for P01 therefore opens a URL with
 * only the task id, while a push from another project gets project and card parameters appended.
 * The grab test changes server state, so it looks up a task that is still free and otherwise
 * checks only the refusal.
 */
package cn.sellera.propertyandroid.push.skip;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.mine.MineActivityTest;
import cn.sellera.propertyandroid.ui.dialog.CommonAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest {

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestApp.login("13800000003", "worker123");  // card C1002 in project P01
    }

    /**
     * Builds and resumes the activity with the given JSON as the push extra.
     */
    private static ShowDialogActivity open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDialogActivity.class)
                .putExtra("cn.jpush.android.EXTRA", extra);
        return Robolectric.buildActivity(ShowDialogActivity.class, intent).setup().get();
    }

    private static String text(ShowDialogActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the URL extra from the next activity the dialog started.
     */
    private static String openedUrl(ShowDialogActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getStringExtra("webview-index-url");
    }

    @Test
    public void panelsFollowThePushType() {
        // Type 1 for the current project shows the new-task panel without the project line; its
        // view button opens the detail URL with only the task id and finishes the activity.
        ShowDialogActivity dialog = open("{\"pushType\":\"1\",\"projectId\":\"P01\",\"projectName\":\"阳光花园\",\"taskId\":\"T0007\",\"taskType\":\"3\"}");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_new_push).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_grab_push).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_new_project).getVisibility());
        dialog.findViewById(R.id.tv_new_view).performClick();
        assertEquals(ApiUrls.protectTaskDetailUrl + "T0007", openedUrl(dialog));
        assertTrue(dialog.isFinishing());

        // Type 2 shows the grab panel; with no deadline in the extra, the time line ends in a
        // dash, and the view button adds the grab operation, project and card to the URL.
        dialog = open("{\"pushType\":\"2\",\"projectId\":\"P02\",\"projectName\":\"滨江大厦\",\"taskId\":\"T0102\",\"taskName\":\"18层卫生间堵塞\",\"taskType\":\"4\",\"locationPath\":\"18层\"}");
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_new_push).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_grab_push).getVisibility());
        assertEquals("此新任务来自【滨江大厦】", text(dialog, R.id.tv_grab_project));
        assertEquals("任务名称：18层卫生间堵塞", text(dialog, R.id.tv_grab_task_name));
        assertEquals("任务位置：18层", text(dialog, R.id.tv_grab_task_position));
        assertEquals("任务截止时间：-", text(dialog, R.id.tv_grab_task_time));
        dialog.findViewById(R.id.tv_grab_view).performClick();
        assertEquals(ApiUrls.maintenanceTaskDetailUrl + "T0102&operationType=grab&projectId=P02&projectName=滨江大厦&cardId=null",
                openedUrl(dialog));

        // Type 3 shows the task count in the new-task panel, and its view button opens the assign
        // list URL unchanged.
        dialog = open("{\"pushType\":\"3\",\"projectId\":\"P01\",\"projectName\":\"阳光花园\",\"taskNum\":\"2\"}");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_new_push).getVisibility());
        assertEquals("收到2条待分配任务", text(dialog, R.id.tv_new_project));
        dialog.findViewById(R.id.tv_new_view).performClick();
        assertEquals(ApiUrls.myAssignTaskListUrl, openedUrl(dialog));

        // a grab push of type 4 without its location closes the dialog
        dialog = open("{\"pushType\":\"2\",\"projectId\":\"P01\",\"projectName\":\"阳光花园\",\"taskId\":\"T0010\",\"taskName\":\"x\",\"taskType\":\"4\"}");
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void currentCardWithoutProjectTakesEveryPushAsAnotherProjects() {
        // Clears the project of the first stored card and writes the user back, so the current
        // card has no project to compare with the push's.
        LocalDataStorage storage = ComponentHolder.getComponent().getLocalDataStorage();
        UserInfo user = storage.getSerializable("userInfo");
        ReflectionHelpers.setField(user.getCards().get(0), "projectVo", null);
        storage.putSerializable("userInfo", user);
        ShowDialogActivity dialog = open("{\"pushType\":\"1\",\"projectId\":\"P01\",\"projectName\":\"阳光花园\",\"taskId\":\"T0007\",\"taskType\":\"3\"}");
        // The push is then treated as coming from another project: the project line names it and
        // the URL gets project and card parameters.
        assertEquals("此新任务来自【阳光花园】", text(dialog, R.id.tv_new_project));
        dialog.findViewById(R.id.tv_new_view).performClick();
        assertEquals(ApiUrls.protectTaskDetailUrl + "T0007&projectId=P01&projectName=阳光花园&cardId=null", openedUrl(dialog));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next test's clicks again
    }

    @Test
    public void grabTakesTheTaskOnTheServer() throws Exception {
        // a P01 task still waiting to be grabbed, if the server has one left (grabs can't be undone)
        JSONObject tasks = MineActivityTest.serverState().getJSONObject("tasks");
        // Each server task entry is an array of owner card and status; the loop keeps the last T00
        // task whose status is "4", which the test treats as still free.
        String free = null;
        for (Iterator<String> it = tasks.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONArray owner = tasks.getJSONArray(id);
            if (id.startsWith("T00") && "4".equals(owner.getString(1))) {
                free = id;
            }
        }
        if (free != null) {
            grab(free, "抢单成功");
            // After a successful grab, the server must record C1002 as the owner and "1" as the
            // status.
            JSONArray owner = MineActivityTest.serverState().getJSONObject("tasks").getJSONArray(free);
            assertEquals("C1002", owner.getString(0));
            assertEquals("1", owner.getString(1));
        }
        // Grabbing the same task again, or grabbing T0007 when no free task is left, must get the
        // already-grabbed answer.
        grab(free != null ? free : "T0007", "该任务已被抢");
    }

    /**
     * Opens a grab push for the task, clicks the take button and waits until a CommonAlertDialog
     * is the latest dialog and is showing, then checks its message against the expected answer and
     * dismisses it.
     */
    private static void grab(String taskId, String answer) {
        ShowDialogActivity dialog = open("{\"pushType\":\"2\",\"projectId\":\"P01\",\"projectName\":\"阳光花园\",\"taskId\":\""
                + taskId + "\",\"taskName\":\"x\",\"taskType\":\"2\"}");
        dialog.findViewById(R.id.tv_grab_todo).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(answer, ((TextView) shown.findViewById(R.id.messageTv)).getText().toString());
        shown.dismiss();
    }
}
