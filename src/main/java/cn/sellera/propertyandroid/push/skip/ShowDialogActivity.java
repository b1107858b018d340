/*
 * Shows a pop-up for an incoming push notification and lets the user act on the task it announces.
 * initViews reads the JSON extra from the launching intent and stores the project, card and task
 * ids in fields. It then shows either the general panel or the grab panel. The click handlers
 * later read those fields to build a web-page address or to send a grab request. The layout is set
 * in initContentView and wired to the annotated fields and handlers by the generated binding
 * class.
 */
package cn.sellera.propertyandroid.push.skip;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragmentActivity;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.util.UiUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

public class ShowDialogActivity extends BaseFragmentActivity{

    /**
     * General panel, used for push types 1, 3 and any unrecognised type; it holds the project line
     * and the cancel and view buttons.
     */
    @BindView(R.id.ll_new_push)
    LinearLayout ll_new_push;
    @BindView(R.id.tv_new_project)
    TextView tv_new_project;
    @BindView(R.id.tv_new_cancel)
    TextView tv_new_cancel;
    @BindView(R.id.tv_new_view)
    TextView tv_new_view;
    /**
     * Grab panel, used only for push type 2, with task details, a close icon, and the view and
     * grab buttons.
     */
    @BindView(R.id.ll_grab_push)
    LinearLayout ll_grab_push;
    @BindView(R.id.iv_grab_close)
    ImageView iv_grab_close;
    @BindView(R.id.tv_grab_project)
    TextView tv_grab_project;
    @BindView(R.id.tv_grab_task_name)
    TextView tv_grab_task_name;
    @BindView(R.id.tv_grab_task_position)
    TextView tv_grab_task_position;
    @BindView(R.id.tv_grab_task_time)
    TextView tv_grab_task_time;
    @BindView(R.id.tv_grab_view)
    TextView tv_grab_view;
    @BindView(R.id.tv_grab_todo)
    TextView tv_grab_todo;

    /**
     * Push type from the payload ("1", "2", "3" or anything else); it selects both the panel shown
     * and the link built on click.
     */
    private String pushType;
    /**
     * Card of the logged-in user whose project matches projectId; it is sent with cross-project
     * links and with the grab request.
     */
    private String cardId;
    private String projectName;
    private String projectId;
    /**
     * newTaskType/newTaskId are filled for push type 1 and for unrecognised types, and
     * grabTaskType/grabTaskId only for type 2; type 3 leaves both pairs null.
     */
    private String newTaskType;
    private String newTaskId;
    private String grabTaskType;
    private String grabTaskId;
    private String taskEndDate;
    /**
     * Checked before either view button opens a page.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Starts true and is only ever set to false, by the view handlers when projectId equals the
     * session project; nothing sets it back to true.
     */
    boolean otherProject = true;//推送项目不是当前项目时为true

    /**
     * Nothing to prepare here; all state comes from the intent in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_show_dialog);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // The payload is the JSON string stored under the push library's extra key;
        // JSONObject.getString throws JSONException for any missing key, which lands in the catch
        // below and closes the activity.
        Bundle bundle = getIntent().getExtras();
        try {
            JSONObject jObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            projectName = jObject.getString("projectName");//项目名称
            projectId = jObject.getString("projectId");//项目Id
            pushType = jObject.getString("pushType");//推送类型
            UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
            // Project selected in the current session; it is compared with the pushed projectId to
            // decide whether the text must name the other project.
            String mainProjectId = UserSession.getProjectId();
            Log.d("HF_SP_KEY_PROJECTID",mainProjectId);
            //根据项目Id获得卡片Id
            for(int i = 0; i < userInfo.getCards().size(); i++){
                // Cards without a project are skipped, and the loop does not stop at a match, so
                // if two cards share the project the last one wins; if none match, cardId keeps
                // its previous value.
                if(userInfo.getCards().get(i).getProjectVo() != null) {
                    if (projectId.equals(userInfo.getCards().get(i).getProjectVo().getProjectId())) {
                        cardId = userInfo.getCards().get(i).getCardId();
                    }
                }
            }
            // Type 1, new task: the project line is hidden for the current project, otherwise it
            // names the source project with highlighted markup from UiUtils.
            if ("1".equals(pushType)){ //新任务推送
                newTaskId = jObject.getString("taskId");//任务Id
                newTaskType = jObject.getString("taskType"); //任务类型
                ll_new_push.setVisibility(View.VISIBLE);
                ll_grab_push.setVisibility(View.GONE);
                if (mainProjectId.equals(projectId)){//当前项目
                    tv_new_project.setVisibility(View.GONE);
                }else{
                    tv_new_project.setText(Html.fromHtml(UiUtils.highlightText("此新任务来自", projectName)));
                }
            }else if("2".equals(pushType)){ //待抢单任务推送
                grabTaskId = jObject.getString("taskId");//任务Id
                String taskName = jObject.getString("taskName");//任务名称
                grabTaskType = jObject.getString("taskType");//任务类型
                // The end date is optional; "-" is shown when it is absent, so such a payload
                // still displays instead of failing.
                if (jObject.has("taskEndDate")){
                    taskEndDate = jObject.getString("taskEndDate");//任务截止时间
                }else{
                    taskEndDate = "-";
                }
                ll_new_push.setVisibility(View.GONE);
                ll_grab_push.setVisibility(View.VISIBLE);
                tv_grab_task_name.setText("任务名称：" + taskName);
                tv_grab_task_time.setText("任务截止时间：" + taskEndDate);
                if ("4".equals(grabTaskType)){//任务类型为4时，显示任务位置
                    // locationPath is read only for task type 4, and if it is absent the exception
                    // closes the dialog; for other types the position line keeps its layout
                    // visibility.
                    String taskLocation = jObject.getString("locationPath");//任务位置
                    tv_grab_task_position.setVisibility(View.VISIBLE);
                    tv_grab_task_position.setText("任务位置：" + taskLocation);
                }
                if (mainProjectId.equals(projectId)){//当前项目
                    tv_grab_project.setVisibility(View.GONE);
                }else{
                    tv_grab_project.setText(Html.fromHtml(UiUtils.highlightText("此新任务来自", projectName)));
                }
            }else if("3".equals(pushType)){ //待分配任务推送
                // Type 3 carries only a count and no task id or type; for example, taskNum "5" on
                // the current project still shows a count line instead of hiding it, unlike the
                // other types.
                String taskNum = jObject.getString("taskNum");//任务数量
                ll_new_push.setVisibility(View.VISIBLE);
                ll_grab_push.setVisibility(View.GONE);
                if (mainProjectId.equals(projectId)){//当前项目
                    tv_new_project.setText("收到" + taskNum + "条待分配任务");
                }else{
                    tv_new_project.setText(Html.fromHtml(UiUtils.highlightText(taskNum + "条待分配任务来自", projectName)));
                }
            }else{  //其他任务推送
                // Unrecognised push types are handled like type 1 with different source wording,
                // and they still require taskId and taskType.
                newTaskId = jObject.getString("taskId");//任务ID
                newTaskType = jObject.getString("taskType");//任务类型
                ll_new_push.setVisibility(View.VISIBLE);
                ll_grab_push.setVisibility(View.GONE);
                if (mainProjectId.equals(projectId)){//当前项目
                    tv_new_project.setVisibility(View.GONE);
                }else{
                    tv_new_project.setText(Html.fromHtml(UiUtils.highlightText("此任务来自", projectName)));
                }
            }
        } catch (JSONException e) {
            // Any missing or malformed field ends here: the trace is printed and the dialog closes
            // without acting.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Both dismiss handlers only finish the activity; no request is sent.
     */
    @OnClick(R.id.tv_new_cancel)
    public void toCancelBack(){//取消事件
        finish();
    }

    @OnClick(R.id.iv_grab_close)
    public void toCloseBack(){//关闭事件
        finish();
    }

    @OnClick(R.id.tv_new_view)
    public void toNewPushTask(){//查看任务
        // Viewing is gated on camera permission. Without it, a dialog offers the system request
        // and this click opens nothing, so the user must tap again after granting.
        if (PermissionUtils.hasSelfPermissions(this, CAMERA_PERMISSIONS)) {
            String mainProjectId = UserSession.getProjectId();
            // Once projectId matches the session project, otherProject stays false for later
            // clicks too.
            if (projectId.equals(mainProjectId)){
                otherProject = false;
            }
            if (otherProject) {//其他项目，附带项目参数
                if ("3".equals(pushType)){//待指派任务列表
                    // Type 3 opens the assignment list; for another project a query tail carries
                    // the project id, name and card, e.g. "&projectId=p2&projectName=A&cardId=c9".
                    String url = "&projectId=" + projectId + "&projectName=" + projectName + "&cardId=" + cardId;
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.myAssignTaskListUrl + url, "");
                    finish();
                }else{//任务详情
                    // The task id is appended directly after the base address, followed by the
                    // same project tail; e.g. id 88 gives
                    // "88&projectId=p2&projectName=A&cardId=c9".
                    String url = newTaskId + "&projectId=" + projectId + "&projectName=" + projectName + "&cardId=" + cardId;
                    // Task type picks the page: 4 maintenance, 1, 2, 3 and 7 protect, 5 reinforce,
                    // and anything else the generic task detail page.
                    if ("4".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.maintenanceTaskDetailUrl + url, "");
                    } else if ("1".equals(newTaskType) || "2".equals(newTaskType) || "3".equals(newTaskType) ||"7".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.protectTaskDetailUrl + url, "");
                    } else if ("5".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.reinforceTaskDetailUrl + url, "");
                    } else {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.taskDetailUrl + url, "");
                    }
                    finish();
                }
            }else{//当前项目
                // Current project: same routing, with only the task id appended and no project
                // parameters.
                if ("3".equals(pushType)){//待指派任务列表
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.myAssignTaskListUrl, "");
                    finish();
                }else{//任务详情
                    if ("4".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.maintenanceTaskDetailUrl + newTaskId, "");
                    } else if ("1".equals(newTaskType) || "2".equals(newTaskType) || "3".equals(newTaskType) ||"7".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.protectTaskDetailUrl + newTaskId, "");
                    } else if ("5".equals(newTaskType)) {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.reinforceTaskDetailUrl + newTaskId, "");
                    } else {
                        ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.taskDetailUrl + newTaskId, "");
                    }
                    finish();
                }
            }
        } else {
            // The positive button asks the system for CAMERA with request code 1; the negative
            // button just closes the prompt.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialogBuilder.setTitle("申请拍照权限");
            dialogBuilder.setMessage("相机权限: 扫一扫二维码(要求)");
            dialogBuilder.setPositiveButton("确定", (dialog, which) -> {
                ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
            });
            dialogBuilder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            dialogBuilder.show();
        }
    }

    @OnClick(R.id.tv_grab_view)
    public void toGrabTask(){
        // Same permission gate and otherProject rule as toNewPushTask, but using the grab fields.
        if (PermissionUtils.hasSelfPermissions(this, CAMERA_PERMISSIONS)) {
            String mainProjectId = UserSession.getProjectId();
            if (projectId.equals(mainProjectId)){
                otherProject = false;
            }
            if (otherProject) {//其他项目，附带项目参数
                // operationType=grab comes before the project tail, e.g. id 88 gives
                // "88&operationType=grab&projectId=p2&projectName=A&cardId=c9"; unlike the view
                // handler, this one leaves the activity open after opening the page.
                String url = grabTaskId + "&operationType=grab&projectId="+ projectId + "&projectName=" + projectName + "&cardId=" + cardId;
                if ("4".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.maintenanceTaskDetailUrl + url, "");
                } else if ("1".equals(grabTaskType) || "2".equals(grabTaskType) || "3".equals(grabTaskType) ||"7".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.protectTaskDetailUrl + url, "");
                } else if ("5".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.reinforceTaskDetailUrl + url, "");
                } else {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.taskDetailUrl + url, "");
                }
            }else{//当前项目
                // Current project: only the task id and the grab flag are appended.
                String url = grabTaskId + "&operationType=grab";
                if ("4".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.maintenanceTaskDetailUrl + url, "");
                } else if ("1".equals(grabTaskType) || "2".equals(grabTaskType) || "3".equals(grabTaskType) ||"7".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.protectTaskDetailUrl + url, "");
                } else if ("5".equals(grabTaskType)) {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.reinforceTaskDetailUrl + url, "");
                } else {
                    ActivityNavigator.openWebPage(ShowDialogActivity.this, ApiUrls.taskDetailUrl + url, "");
                }
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialogBuilder.setTitle("申请拍照权限");
            dialogBuilder.setMessage("相机权限: 扫一扫二维码(要求)");
            dialogBuilder.setPositiveButton("确定", (dialog, which) -> {
                ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
            });
            dialogBuilder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            dialogBuilder.show();
        }
    }

    /**
     * Sends the grab request directly, without the permission check the view buttons use.
     */
    @OnClick(R.id.tv_grab_todo)
    public void toGrab(){
        requestGrab(grabTaskId, cardId);
    }

    /**
     * Builds the grab call from the API service and subscribes through HttpHelper;
     * setShowLoading(true) makes the subscriber show progress, and on success a confirmation
     * dialog appears while the activity stays open.
     */
    private void requestGrab(final String taskId, final String cardId) {
        Observable<CenterNum> observable = ComponentHolder.getComponent().getApiClient().getApiService()
                .grabTask(taskId, cardId);
        BaseObserver<CenterNum> subscriber = new LoadingSubscriber<CenterNum>(this) {
            @Override
            public void onSuccess(CenterNum data) {
                Dialogs.showMessageDialog(ShowDialogActivity.this, "抢单成功", "好的");
            }
        };
        subscriber.setShowLoading(true);
        HttpHelper.subscribe(observable, subscriber);
    }

}
