/*
 * Shows a task center screen of six entries, each of which opens its task list as a web page, and
 * four of which show a count from the server. initViews sends every click to onClick, sets up
 * pull-to-refresh and then calls applyUserPermissions. That method reads the stored "userInfo"
 * object and the card picked by the "userInfo_position" preference, shows or hides the department
 * entry from that card's permissions, and makes the first loadCounts call. A pull-to-refresh later
 * reads the same card again and calls loadCounts, whose callback writes the counts into the entry
 * labels.
 */
package cn.sellera.propertyandroid.module.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragment;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.widget.refresh.MSRefreshView;

import java.util.Objects;

/**
 * 任务列表
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both action bar images open the drawer of the host activity in onClick.
     */
    @BindView(R.id.iv_actionbar_oval)
    ImageView iv_actionbar_oval;

    @BindView(R.id.iv_actionbar_logo)//Logo
    ImageView iv_actionbar_logo;

    @BindView(R.id.ll_task_mine)//我的任务
    LinearLayout ll_task_mine;
    @BindView(R.id.ll_task_allot)//待我分配的
    LinearLayout ll_task_allot;
    @BindView(R.id.ll_task_dept)//我部门的
    LinearLayout ll_task_dept;
    @BindView(R.id.ll_task_grabs)//待抢单
    LinearLayout ll_task_grabs;
    @BindView(R.id.ll_task_back)//驳回
    LinearLayout ll_task_back;
    @BindView(R.id.ll_task_again)//待回访
    LinearLayout ll_task_again;

    @BindView(R.id.tv_task_grabs)//待抢单
    TextView tv_task_grabs;
    @BindView(R.id.tv_task_mine)//我的任务
    TextView tv_task_mine;
    @BindView(R.id.tv_task_allot)//待我分配的
    TextView tv_task_allot;
    @BindView(R.id.tv_task_dept)//我部门的
    TextView tv_task_dept;
    @BindView(R.id.tv_task_back)//驳回
    TextView tv_task_back;
    @BindView(R.id.tv_task_again)//待回访
    TextView tv_task_again;

    /**
     * Pulling this view down runs the listener set in initViews, which fetches the counts again.
     */
    @BindView(R.id.refreshView)
    MSRefreshView refreshView;

    /**
     * The Bundle passed here is empty, and no code shown reads arguments back from it.
     */
    public static TaskFragment newInstance() {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All six entries and both action bar images share this fragment as their listener, so onClick
     * tells them apart by view id.
     */
    @Override
    public void initViews() {
        //设置监听
        iv_actionbar_oval.setOnClickListener(this);
        iv_actionbar_logo.setOnClickListener(this);
        ll_task_mine.setOnClickListener(this);
        ll_task_allot.setOnClickListener(this);
        ll_task_dept.setOnClickListener(this);
        ll_task_grabs.setOnClickListener(this);
        ll_task_back.setOnClickListener(this);
        ll_task_again.setOnClickListener(this);

        //设置下拉刷新
        refreshView.setEnabled(true);
        // Each refresh reads the card at the stored index again, so a changed selection takes
        // effect on the next pull. setRefreshing(false) runs as soon as loadCounts returns; it
        // does not wait for onSuccess.
        refreshView.setIRefreshListener(() -> {
            UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
            // With no stored position, index 0 (the first card) is used; requireNonNull throws if
            // the fragment has no activity.
            int index = (int) PreferenceUtil.getPreference(Objects.requireNonNull(getActivity()), "userInfo_position", 0);
            // get(index) throws if the stored index is past the end of the card list.
            String cardId = userInfo.getCards().get(index).getCardId();
            loadCounts(
                    userInfo.getCards().get(index).getProjectVo().getProjectId(),
                    cardId);
            refreshView.setRefreshing(false);
        });
        //若没有可以查看其他一线人员的任务的权限，则隐藏我部门的
        applyUserPermissions();

    }

    @Override
    protected void initData() {
    }

    //查询任务数值
    private void loadCounts(String pid, String cardId) {
        // Sends the project id and card id to getTaskCenter. onSuccess updates only the
        // department, allot, mine and grab labels; the back and again labels keep their layout
        // text.
        HttpHelper.subscribe(ComponentHolder.getComponent().getApiClient().getApiService().getTaskCenter(pid, cardId)
                , new LoadingSubscriber<CenterNum>(getActivity()) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(CenterNum centerNum) {
                        //获取数值
                        String deptCount = centerNum.getDeptTaskNum();
                        String allotCount = centerNum.getAssignTaskNum();
                        String mineCount = centerNum.getMyTaskNum();
                        String grabCount = centerNum.getGrabTaskNum();
                        //设置View
                        if (deptCount != null && !deptCount.isEmpty()) {
                            tv_task_dept.setText("我部门的(" + deptCount + ")");
                        } else {
                            tv_task_dept.setText("我部门的");
                        }

                        if (allotCount != null && !allotCount.isEmpty()) {
                            tv_task_allot.setText("待我分配的(" + allotCount + ")");
                        } else {
                            tv_task_allot.setText("待我分配的");
                        }

                        if (mineCount != null && !mineCount.isEmpty()) {
                            tv_task_mine.setText("我的任务(" + mineCount + ")");
                        } else {
                            tv_task_mine.setText("我的任务");
                        }

                        if (grabCount != null && !grabCount.isEmpty()) {
                            tv_task_grabs.setText("待抢单(" + grabCount + ")");
                        } else {
                            tv_task_grabs.setText("待抢单");
                        }
                    }
                });
    }

    /**
     * 给指令列表设置点击事件
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // The drawer cases cast the host to MainsActivity, so the fragment must sit in that
        // activity or a ClassCastException is thrown.
        switch (view.getId()) {
            //设置侧边栏抽屉
            case R.id.iv_actionbar_oval:
                ((MainsActivity) getActivity()).openDrawer();
                break;
            //同上
            case R.id.iv_actionbar_logo:
                ((MainsActivity) getActivity()).openDrawer();
                break;
            //我的任务列表
            case R.id.ll_task_mine:
                // The six list cases differ only in which ApiUrls address they pass to
                // ActivityNavigator.openWebPage.
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.myTaskListUrl, "");
                break;
            //待我分配的
            case R.id.ll_task_allot:

                ActivityNavigator.openWebPage(getActivity()
                        , ApiUrls.myAssignTaskListUrl,"");
                break;
            //我部门的任务
            case R.id.ll_task_dept:
                ActivityNavigator.openWebPage(getActivity(), ApiUrls.deptTaskListUrl,"");
                break;
            //待抢单的任务
            case R.id.ll_task_grabs:

                ActivityNavigator.openWebPage(getActivity()
                        , ApiUrls.waitGrabListUrl,"");
                break;
            //驳回
            case R.id.ll_task_back:

                ActivityNavigator.openWebPage(getActivity()
                        , ApiUrls.backListUrl,"");
                break;
            //待回访
            case R.id.ll_task_again:
                ActivityNavigator.openWebPage(getActivity()
                        , ApiUrls.againListUrl,"");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    //是否拥有查看一线的权限
    boolean hasViewPermission = false;

    /**
     * 应用用户权限
     */
    private void applyUserPermissions() {
        // Reads the same stored user and card index as the refresh listener. Here getActivity is
        // passed without a null check.
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int index = (int) PreferenceUtil.getPreference(getActivity(), "userInfo_position", 0);
        //得到登录者得代办数量
        String cardId = userInfo.getCards().get(index).getCardId();//项目卡片Id
        String pid = userInfo.getCards().get(index).getProjectVo().getProjectId();//项目id
        // A null permission list skips the loop, so the flag keeps its current value.
        if (userInfo.getCards().get(index).getPermissionVoList() != null) {
            //得到注册人的权限
            for (int i = 0; i < userInfo.getCards().get(index).getPermissionVoList().size(); i++) {
                String code = userInfo.getCards().get(index).getPermissionVoList().get(i).getPermissionName();
                // Either name grants the permission, and one match is enough; the loop keeps going
                // but can only set the flag true again.
                if ("view_dept_task".equals(code) ||
                        "view_project_task".equals(code)) {//有查看一线的权限
                    hasViewPermission = true;
                }
            }
        }
        // For example, a card listing "view_project_task" makes the entry VISIBLE, while an empty
        // list leaves the flag false and the entry GONE.
        if (hasViewPermission) {//若拥有查看一线的权限，则不隐藏我部门的
            ll_task_dept.setVisibility(View.VISIBLE);
        } else {//否则，隐藏我部门的
            ll_task_dept.setVisibility(View.GONE);
        }
        // Counts are fetched only after the entry's visibility is set, and this is the first load
        // when the views are set up.
        loadCounts(pid, cardId);
    }
}
