/*
 * Drives the workbench screen: a header with project, user and shift details, a clock-in/clock-off
 * button, four task tabs with counts, the task list and a section of offline tasks. Each onResume
 * runs refreshHeader, then loadShiftInfo. When that request succeeds it caches the shift, then
 * calls checkTaskPermissions, then resetTabSelection. That loads tab "1" through switchTab,
 * loadTaskList and bindTaskList, and also refreshes the unread-message badge. The selected tab
 * code is kept in the "hf_sp_key_tab" preference and read back by the refresh listener and
 * shouldShowOffline. taskItems is shared with TaskAdapter, and offlineTasks is shared by the
 * offline section and by the filtering in bindTaskList.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragment;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.Message;
import cn.sellera.propertyandroid.entity.MyTaskList;
import cn.sellera.propertyandroid.entity.ShiftInfo;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.OfflineDataStore;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.UiUtils;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.ui.dialog.HolidayDialog;
import cn.sellera.propertyandroid.widget.FullyLinearLayoutManager;
import cn.sellera.propertyandroid.widget.GradientTextView;
import cn.sellera.propertyandroid.widget.refresh.MSRefreshView;

import io.reactivex.Observable;

import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描述：工作台的界面
 */

public class WorkBenchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Only the camera permission is checked before opening the scanner, and it is requested with
     * request code 1.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    @BindView(R.id.nsv_wb)
    NestedScrollView nsv_wb;
    @BindView(R.id.ll_workbench_download)
    LinearLayout ll_workbench_download;
    @BindView(R.id.ll_workbench_update)
    LinearLayout ll_workbench_update;
    @BindView(R.id.ll_workbench_vacate)
    LinearLayout ll_workbench_vacate;
    @BindView(R.id.ll_workbench_inspection)
    LinearLayout ll_workbench_inspection;
    @BindView(R.id.ll_workbench_scan)
    LinearLayout ll_workbench_scan;
    @BindView(R.id.ll_workbench_finish)
    LinearLayout ll_workbench_finish;
    @BindView(R.id.ll_workbench_allot)
    LinearLayout ll_workbench_allot;
    @BindView(R.id.ll_workbench_putin)
    LinearLayout ll_workbench_putin;
    @BindView(R.id.ll_workbench_nopay)
    LinearLayout ll_workbench_nopay;
    @BindView(R.id.ll_workbench_todo)
    LinearLayout ll_workbench_todo;

    @BindView(R.id.tv_workbench_finish)
    TextView tv_workbench_finish;
    @BindView(R.id.tv_workbench_allot)
    TextView tv_workbench_allot;
    @BindView(R.id.tv_workbench_putin)
    TextView tv_workbench_putin;
    @BindView(R.id.tv_workbench_nopay)
    TextView tv_workbench_nopay;

    @BindView(R.id.iv_workbench_finish)
    ImageView iv_workbench_finish;
    @BindView(R.id.iv_workbench_allot)
    ImageView iv_workbench_allot;
    @BindView(R.id.iv_workbench_putin)
    ImageView iv_workbench_putin;
    @BindView(R.id.iv_workbench_nopay)
    ImageView iv_workbench_nopay;

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.btn_workbench_clock)
    Button btn_workbench_clock;

    @BindView(R.id.ll_is_task)
    LinearLayout ll_is_task;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;
    @BindView(R.id.ll_workbench_clock)
    LinearLayout ll_workbench_clock;

    @BindView(R.id.logo_news)
    ImageView logoNews;
    @BindView(R.id.tv_workbench_clock_time)
    TextView tv_workbench_clock_time;

    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_project_position_name)
    TextView tv_project_position_name;
    @BindView(R.id.iv_actionbar_logo)
    ImageView iv_actionbar_logo;
    @BindView(R.id.iv_actionbar_oval)
    ImageView iv_actionbar_oval;
    @BindView(R.id.ll_actionbar)
    LinearLayout ll_actionbar;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.ll_task_grab)
    LinearLayout ll_task_grab;
    @BindView(R.id.tv_task_grab)
    GradientTextView tv_task_grab;
    @BindView(R.id.ll_list_no_task)
    LinearLayout ll_list_no_task;
    @BindView(R.id.refreshView)
    MSRefreshView refreshView;
    @BindView(R.id.rv_wb_list)
    RecyclerView recyclerView;
    @BindView(R.id.offlineView)
    View offlineView;
    @BindView(R.id.offlineTaskNumTv)
    TextView offlineTaskNumTv;
    @BindView(R.id.offlineItemContainerLayout)
    LinearLayout offlineItemContainerLayout;

    /**
     * These flags are set only by checkTaskPermissions, from the permissions of the current card.
     */
    boolean canScan = false;
    /**
     * canInspect also decides whether the inspection entry is visible; canScan is read only by the
     * scan click handler.
     */
    boolean canInspect = false;

    /**
     * Reads the fragment's taskItems field directly, so replacing or clearing that list and then
     * calling notifyDataSetChanged is enough to redraw.
     */
    private TaskAdapter adapter;
    /**
     * bindTaskList replaces this with the list object from the response rather than copying it,
     * and switchTab clears it.
     */
    ArrayList<MyTaskList.Pagination.TaskItem> taskItems = new ArrayList<>();
    @Override
    protected void initData() {

    }
    /**
     * Reads the stored user info and takes the card at the saved "userInfo_position" index, which
     * defaults to 0. It then scans that card's permission names for the inspect and scan grants.
     * Both flags are reset first, so switching to a card without a grant drops the previous one.
     */
    private void checkTaskPermissions() {
        UserInfo info = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int position = (Integer) PreferenceUtil.getPreference(Objects.requireNonNull(getActivity()), "userInfo_position", 0);
        canInspect = false;
        canScan = false;
        if(info.getCards().get(position).getPermissionVoList()!=null) {
            for (int i = 0; i < info.getCards().get(position).getPermissionVoList().size(); i++) {
                String permissionName = info.getCards().get(position).getPermissionVoList().get(i).getPermissionName();
                if ("app_task_inspect".equals(permissionName)) {
                    canInspect = true;
                }
                if ("app_task_scan".equals(permissionName)) {
                    canScan = true;
                }
            }
        }else{
            ll_workbench_todo.setVisibility(View.GONE);
            ll_workbench_inspection.setVisibility(View.GONE);
        }

        // This runs after either branch, so the inspection entry always follows canInspect.
        ll_workbench_inspection.setVisibility(canInspect ? View.VISIBLE : View.GONE);
        // Calling this here reloads tab "1" and the messages every time a shift request succeeds.
        resetTabSelection();
    }

    /**
     * Highlights the "finish" tab with colorAccent and sets the other three to black before
     * loading tab code "1". The finish tab click and checkTaskPermissions both use this path, and
     * both also refresh the unread-message count.
     */
    private void resetTabSelection() {
        UiUtils.applyTextColor(getActivity(), tv_workbench_finish, iv_workbench_finish, "colorAccent");
        UiUtils.applyTextColor(getActivity(), tv_workbench_allot, iv_workbench_allot, "black");
        UiUtils.applyTextColor(getActivity(), tv_workbench_putin, iv_workbench_putin, "black");
        UiUtils.applyTextColor(getActivity(), tv_workbench_nopay, iv_workbench_nopay, "black");
        switchTab("1");
        loadMessages(UserSession.getProjectId(), UserSession.getCardId());
    }

    public static WorkBenchFragment newInstance() {
        return new WorkBenchFragment();
    }

    @SuppressLint("SetTextI18n")
    private void refreshHeader() {
        tv_project_name.setText(UserSession.getProjectName());
        tv_project_position_name.setText(UserSession.getRealName() + " " + UserSession.getJobName());
        loadShiftInfo(UserSession.getProjectId(), UserSession.getCardId());
    }

    /**
     * The offline section needs at least one offline task and the stored tab "1". The default ""
     * means no tab has been saved yet, so the section stays hidden. For example, two offline tasks
     * with tab "4" give false.
     */
    private boolean shouldShowOffline() {
        return !offlineTasks.isEmpty() && "1".equals(PreferenceUtil.getPreference(getActivity(), "hf_sp_key_tab", ""));
    }

    private void updateOfflineVisibility() {
        offlineView.setVisibility(shouldShowOffline() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
        offlineTasks = OfflineDataStore.getTaskList();
        showOfflineTasks(offlineTasks);
    }

    @Override
    public void initViews() {
        offlineTasks = OfflineDataStore.getTaskList();
        // Passes the scroll offset through UiUtils.getColorValue and then pxToDp. Values above 180
        // give the action bar colorPrimary, and anything else makes it transparent.
        nsv_wb.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int color = UiUtils.getColorValue(Objects.requireNonNull(getActivity()), scrollY);
            int dp = UiUtils.pxToDp(getActivity(), color);
            if (dp > 180) {
                ll_actionbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
            } else {
                ll_actionbar.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            }
        });
        ll_workbench_download.setOnClickListener(this);
        ll_workbench_update.setOnClickListener(this);
        ll_workbench_vacate.setOnClickListener(this);
        ll_workbench_inspection.setOnClickListener(this);
        ll_workbench_scan.setOnClickListener(this);
        ll_workbench_finish.setOnClickListener(this);
        ll_workbench_allot.setOnClickListener(this);
        ll_workbench_putin.setOnClickListener(this);
        ll_workbench_nopay.setOnClickListener(this);
        ll_task_grab.setOnClickListener(this);
        ivMessage.setOnClickListener(this);

        refreshView.setEnabled(true);
        // Pull-to-refresh reloads the saved tab, defaulting to "1". It stops the spinner straight
        // away instead of waiting for the response.
        refreshView.setIRefreshListener(() -> {
            String tab_model = (String) PreferenceUtil.getPreference(Objects.requireNonNull(getActivity()), "hf_sp_key_tab", "1");
            loadTaskList(UserSession.getProjectId(), UserSession.getCardId(), tab_model);
            refreshView.setRefreshing(false);
        });
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list scrolls with the enclosing NestedScrollView rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        // Both the oval and the logo cast the host to MainsActivity to open its drawer, so the
        // fragment must be hosted by that activity.
        iv_actionbar_oval.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());
        iv_actionbar_logo.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());
        // Uses the ShiftInfo cached under "shift" by loadShiftInfo, so a shift request must have
        // succeeded before this button can submit.
        btn_workbench_clock.setOnClickListener(v -> {
            ShiftInfo shiftInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("shift");
            submitClock(UserSession.getProjectId(), UserSession.getCardId(), shiftInfo.getWorkId(), shiftInfo.getWorkType());

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_workbench_download:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.downloadTaskUrl, "");
                break;
            case R.id.ll_workbench_update:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.uploadTaskUrl, "");
                break;
            case R.id.ll_workbench_vacate:
                // Confirming the leave dialog refreshes the header, which reloads shift info and
                // everything that follows it.
                HolidayDialog holidayDialog = new HolidayDialog(getActivity(),"","");
                holidayDialog.show();
                holidayDialog.setCallback(new HolidayDialog.HolidayDialogCallback() {
                    @Override
                    public void onCancel() {
                        holidayDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        holidayDialog.dismiss();
                        refreshHeader();
                    }
                });
                break;
            case R.id.ll_workbench_inspection:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.reportWriteUrl, "");
                break;
            case R.id.ll_workbench_finish:
                resetTabSelection();
                break;
            case R.id.ll_workbench_allot:
                UiUtils.applyTextColor(getActivity(), tv_workbench_finish, iv_workbench_finish, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_allot, iv_workbench_allot, "colorAccent");
                UiUtils.applyTextColor(getActivity(), tv_workbench_putin, iv_workbench_putin, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_nopay, iv_workbench_nopay, "black");
                switchTab("4");
                break;
            case R.id.ll_workbench_putin:
                UiUtils.applyTextColor(getActivity(), tv_workbench_finish, iv_workbench_finish, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_allot, iv_workbench_allot, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_putin, iv_workbench_putin, "colorAccent");
                UiUtils.applyTextColor(getActivity(), tv_workbench_nopay, iv_workbench_nopay, "black");
                switchTab("3");
                break;
            case R.id.ll_workbench_nopay:
                UiUtils.applyTextColor(getActivity(), tv_workbench_finish, iv_workbench_finish, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_allot, iv_workbench_allot, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_putin, iv_workbench_putin, "black");
                UiUtils.applyTextColor(getActivity(), tv_workbench_nopay, iv_workbench_nopay, "colorAccent");
                switchTab("5");
                break;
            case R.id.ll_workbench_scan:
                // Three outcomes: without the scan grant only a toast is shown. With camera access
                // the scanner opens. Otherwise a dialog explains the need and its confirm button
                // requests the permission.
                if(canScan) {
                    if (PermissionUtils.hasSelfPermissions(getActivity(), PERMISSIONS)) {
                        ActivityNavigator.openScan(getActivity());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                        builder.setTitle( "申请拍照权限")
                                .setMessage( "相机权限: 扫一扫二维码(要求)")
                                .setPositiveButton( "确定", (dialog, which) ->{
                                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
                                } )
                                .setNegativeButton( "取消", (dialog, which) -> { dialog.dismiss(); } )
                                .show();
                    }
                }
                else {
                    Dialogs.showToast("暂无权限扫码");
                }
                break;
            case R.id.ll_task_grab:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.waitGrabListUrl,"");
                break;
            case R.id.iv_message:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.messageListUrl,"消息列表");
                break;
        }
    }


    /**
     * Persists the tab code first, so shouldShowOffline and the refresh listener see the new
     * value. It then hides the placeholder while loading and clears the old rows so they do not
     * show under the new tab. Finally it requests the list.
     */
    private void switchTab(String tab) {
        PreferenceUtil.putPreference(Objects.requireNonNull(getActivity()), "hf_sp_key_tab", tab);
        updateOfflineVisibility();
        // INVISIBLE instead of GONE keeps the placeholder's space while the request is pending.
        ll_list_no_task.setVisibility(View.INVISIBLE);
        if (taskItems != null) {
            taskItems.clear();
        }
        adapter.notifyDataSetChanged();
        loadTaskList(UserSession.getProjectId(), UserSession.getCardId(), tab);
    }

    private void loadShiftInfo(String project_id, String user_card_id) {
        Observable session = ComponentHolder.getComponent().getApiClient().getApiService().getWorkDetail(project_id, user_card_id);
        // On success the ShiftInfo is cached for the clock button, the date line is written, the
        // panels are toggled and the permission check runs last.
        HttpHelper.subscribe(session, new LoadingSubscriber<ShiftInfo>(getActivity()) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(ShiftInfo shiftInfo) {
                String shiftType = shiftInfo.getShiftType();
                String isViewCard = shiftInfo.getIsViewCard();
                String workType = shiftInfo.getWorkType();
                String viewTime = shiftInfo.getWorkTime();

                ComponentHolder.getComponent().getLocalDataStorage().putSerializable("shift", shiftInfo);

                // The slicing assumes a year-month-day prefix with separators at index 4 and 7.
                // Characters 5-6 give the month, 8-9 the day, and 0-9 the date handed to
                // getWeekdayOf.
                if (viewTime != null && !"".equals(viewTime)) {
                    String month = viewTime.substring(5, 7);
                    String day = viewTime.substring(8, 10);
                    String viewDate = viewTime.substring(0, 10);
                    String weekday = UiUtils.getWeekdayOf(viewDate);
                    tv_workbench_clock_time.setText(month + "月" + day + "日  " + weekday);
                }

                // Shift type "03" shows the no-task panel and hides the grab pool; any other
                // value, null included, shows the task panel and grab pool.
                if ("03".equals(shiftType)) {
                    ll_is_task.setVisibility(View.GONE);
                    ll_no_task.setVisibility(View.VISIBLE);
                    ll_task_grab.setVisibility(View.GONE);
                } else {
                    ll_is_task.setVisibility(View.VISIBLE);
                    ll_no_task.setVisibility(View.GONE);
                    ll_task_grab.setVisibility(View.VISIBLE);
                }
                // Only "01" shows the clock area.
                ll_workbench_clock.setVisibility("01".equals(isViewCard) ? View.VISIBLE : View.GONE);
                // "01" labels the button for going on duty and "02" for going off duty; any other
                // work type leaves the previous label.
                if ("01".equals(workType)) {
                    btn_workbench_clock.setText("上班");
                } else if ("02".equals(workType)) {
                    btn_workbench_clock.setText("下班");
                }
                // Because the permission check, and through it the tab reload, runs only here, the
                // task list loads only after a successful shift request.
                checkTaskPermissions();
            }
        });

    }

    /**
     * Submits a clock action with a loading indicator. The returned ShiftInfo is not used; success
     * instead reloads the shift, which updates the button label and restarts the loading chain.
     */
    private void submitClock(String project_id, String user_card_id, String work_id, String work_type) {
        Observable session = ComponentHolder.getComponent().getApiClient().getApiService().doWork(project_id, user_card_id, work_id, work_type);
        BaseObserver subscriber = new LoadingSubscriber<ShiftInfo>(getActivity()) {
            @Override
            public void onSuccess(ShiftInfo shiftInfo) {
                loadShiftInfo(project_id, user_card_id);
            }
        };
        subscriber.setShowLoading(true);
        HttpHelper.subscribe(session, subscriber);
    }

    /**
     * An unread count of "0" hides the badge, keeping its space because INVISIBLE is used; any
     * other string is shown as it is.
     */
    private void loadMessages(String project_id, String user_card_id) {
        Observable session = ComponentHolder.getComponent().getApiClient().getApiService().getMessages(project_id, user_card_id);
        HttpHelper.subscribe(session, new LoadingSubscriber<Message>(getActivity()) {
            @Override
            public void onSuccess(Message message) {
                if (message.getNotReadNum().equals("0")) {
                    messageTv.setVisibility(View.INVISIBLE);
                } else {
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.setText(message.getNotReadNum());
                }
            }
        });
    }

    private void loadTaskList(String project_id, String user_card_id, String tab_model) {
        // Asks for page 1 with a page size of 9999, so a tab's whole list is fetched in one
        // request and no further pages are requested.
        Observable session = ComponentHolder.getComponent().getApiClient().getApiService().getMyTaskList(project_id, user_card_id, 1, tab_model, 9999);
        HttpHelper.subscribe(session, new LoadingSubscriber<MyTaskList>(getActivity()) {
            @Override
            public void onSuccess(MyTaskList myTaskList) {
                bindTaskList(myTaskList);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindTaskList(MyTaskList myTaskList) {
        tv_workbench_finish.setText("待完成(" + myTaskList.getNotEndNum() + ")");
        tv_workbench_allot.setText("待分配(" + myTaskList.getAssignNum() + ")");
        tv_workbench_putin.setText("待入库(" + myTaskList.getNeedInStorageNum() + ")");
        tv_workbench_nopay.setText("待支付(" + myTaskList.getNotPayNum() + ")");
        tv_task_grab.setText("抢单池(" + myTaskList.getGrabTaskNum() + ")");

        // Filtering happens only while the offline section is visible, so a task is not listed
        // both there and in the online list.
        if(shouldShowOffline() && myTaskList.getPagination().getList()!=null) {
            for (int i = 0; i < myTaskList.getPagination().getList().size(); i++) {
                MyTaskList.Pagination.TaskItem sourceItem = myTaskList.getPagination().getList().get(i);
                for (MyTaskList.Pagination.TaskItem offlineTask : offlineTasks) {
                    if (offlineTask.getTaskId().equals(sourceItem.getTaskId())) {
                        myTaskList.getPagination().getList().remove(i);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot. For example, with rows [A,B,C] and B offline, i=1 removes
                        // B, i becomes 0, and the next pass checks C at index 1.
                        i--;
                        break;
                    }
                }
            }
        }

        // When the response has no list, taskItems keeps its previous contents, which switchTab
        // has already cleared.
        if (myTaskList.getPagination().getList() != null) {
            taskItems = myTaskList.getPagination().getList();
        }
        // The empty placeholder is shown when no row is left to list.
        ll_list_no_task.setVisibility(taskItems.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench;
    }
    /**
     * Inflates an index_item row without attaching it to the parent and binds its fields.
     * TaskAdapter and the offline container both use this holder.
     */
    static class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_date)
        TextView tv_time_date;
        @BindView(R.id.tv_item_taskName)
        TextView tv_item_taskName;
        @BindView(R.id.iv_position)
        TextView iv_position;
        @BindView(R.id.tv_item_position)
        TextView tv_item_position;
        @BindView(R.id.tv_item_taskTypeName)
        TextView tv_item_taskTypeName;
        @BindView(R.id.tv_item_taskStatusName)
        TextView tv_item_taskStatusName;
        @BindView(R.id.v_tip)
        View v_tip;
        ListItemViewHolder(ViewGroup parent) {
            super(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.index_item, parent, false)
            );
            ButterKnife.bind(this, itemView);
        }
        /**
         * Fills one row. isOffLine hides the date badge and sends clicks to the offline detail
         * page; online rows get a badge chosen by viewWorkDayType.
         */
        void bind(MyTaskList.Pagination.TaskItem taskItem,boolean isOffLine) {
            Context context = itemView.getContext();
            final String taskStatus = taskItem.getTaskStatus();
            final String taskType = taskItem.getTaskType();
            final String task_id = taskItem.getTaskId();
            String viewWorkDayType = taskItem.getViewWorkDayType();
            String viewWorkDay = taskItem.getViewWorkDay();

            tv_time_date.setText(viewWorkDay);
            tv_item_taskTypeName.setText(taskItem.getTaskTypeName());
            tv_item_taskStatusName.setText(taskItem.getTaskStatusName());
            tv_item_taskName.setText(taskItem.getTaskName());
            // Type-four items show their display target behind a "位置：" label. Other items show the
            // view date behind viewDateName with a colon, or behind an empty label when that name
            // is null.
            tv_item_position.setText(taskItem.isTypeFour()?taskItem.getDisplayTarget():taskItem.getViewDate());

            if(!taskItem.isTypeFour()){
                if(taskItem.getViewDateName()!=null){
                    iv_position.setText(taskItem.getViewDateName()+"：");
                }else{
                    iv_position.setText("");
                }
            }else{
                iv_position.setText("位置：");
            }
            UiUtils.setBackgroundAndTextColor(context,v_tip,tv_item_taskStatusName,taskStatus);
            if(isOffLine){
                tv_time_date.setVisibility(View.GONE);
            }else {
                // "-1" gets the red badge, "0" orange and "1" blue; any other value hides the
                // date.
                if ("-1".equals(viewWorkDayType)) {
                    UiUtils.setViewLayout(Objects.requireNonNull(context), tv_time_date, View.VISIBLE, 40, R.drawable.item_red);
                } else if ("0".equals(viewWorkDayType)) {
                    UiUtils.setViewLayout(Objects.requireNonNull(context), tv_time_date, View.VISIBLE, 40, R.drawable.item_orange);
                } else if ("1".equals(viewWorkDayType)) {
                    // For type "1", text longer than 3 characters uses the long blue drawable and
                    // passes 60 instead of 40. For example, a 4-character day text picks
                    // item_blue_long.
                    if (viewWorkDay != null && viewWorkDay.length() > 3) {
                        UiUtils.setViewLayout(Objects.requireNonNull(context), tv_time_date, View.VISIBLE, 60, R.drawable.item_blue_long);
                    } else {
                        UiUtils.setViewLayout(Objects.requireNonNull(context), tv_time_date, View.VISIBLE, 40, R.drawable.item_blue);
                    }
                } else {
                    tv_time_date.setVisibility(View.GONE);
                }
            }
            // The checks run in order: standard type first, then type four, then type "5", and the
            // generic page with a taskType parameter last, so the earliest match decides the page.
            itemView.setOnClickListener(v -> {
                if(isOffLine){
                    ActivityNavigator.openWebPage(context, ApiUrls.protectTaskDetailOfflineUrl + task_id, "");
                }else {
                    if (taskItem.isStandardType()) {
                        ActivityNavigator.openWebPage(context, ApiUrls.protectTaskDetailUrl + task_id, "");
                    } else if (taskItem.isTypeFour()) {
                        ActivityNavigator.openWebPage(context, ApiUrls.maintenanceTaskDetailUrl + task_id, "");
                    } else if ("5".equals(taskType)) {
                        ActivityNavigator.openWebPage(context, ApiUrls.reinforceTaskDetailUrl + task_id, "");
                    } else {
                        ActivityNavigator.openWebPage(context, ApiUrls.taskDetailUrl + task_id + "&taskType=" + taskType, "");
                    }
                }
            });
        }
    }



    /**
     * 数据适配器
     */

    class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return taskItems == null ? 0 : taskItems.size();
        }
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(parent);
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Online rows are always bound with false, so they get the date badge and the online
            // detail routes.
            if (holder instanceof ListItemViewHolder) {
                MyTaskList.Pagination.TaskItem taskItem = taskItems.get(position);
                ((ListItemViewHolder)holder).bind(taskItem,false);
            }
        }
    }


//离线


    List<MyTaskList.Pagination.TaskItem> offlineTasks = OfflineDataStore.getTaskList();

    /**
     * Rebuilds the offline section from scratch, clearing it and then inflating one row per task
     * bound in offline mode. The label shows the task count, including 0 for an empty list.
     * Whether the section is visible is set separately by updateOfflineVisibility.
     */
    private void showOfflineTasks(List<MyTaskList.Pagination.TaskItem> tasks) {
        offlineTaskNumTv.setText("已离线任务(" + tasks.size() + ")");
        offlineItemContainerLayout.removeAllViews();
        for (MyTaskList.Pagination.TaskItem item : tasks) {
            // The container is passed only as the inflation parent; the row is attached explicitly
            // by addView below.
            ListItemViewHolder viewHolder = new ListItemViewHolder(offlineItemContainerLayout);
            viewHolder.bind(item,true);
            offlineItemContainerLayout.addView(viewHolder.itemView);
        }
    }
}
