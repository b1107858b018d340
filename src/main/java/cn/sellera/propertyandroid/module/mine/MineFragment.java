/*
 * Shows the signed-in user's profile inside MainsActivity and links to the drawer, web pages, the
 * settings screen and logout. onResume reloads the profile from the locally stored UserInfo and
 * the saved card index each time the fragment comes back. initViews sets the version label and
 * registers this fragment as the click listener on seven views, and onClick dispatches on view id.
 * Logout resets two preferences, opens login, finishes the host activity and then requests a push
 * unbind.
 */
package cn.sellera.propertyandroid.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.base.BaseFragment;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.util.AppUtils;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import io.reactivex.Observable;

import java.util.Objects;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Plain factory with no arguments. Each call returns a fresh fragment.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @BindView(R.id.iv_actionbar_oval)
    ImageView iv_actionbar_oval;
    @BindView(R.id.iv_actionbar_logo)
    ImageView iv_actionbar_logo;
    @BindView(R.id.tv_mine_phone)
    TextView tv_mine_phone;
    @BindView(R.id.tv_mine_job)
    TextView tv_mine_job;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_num)
    TextView tv_mine_num;
    @BindView(R.id.tv_mine_dept)
    TextView tv_mine_dept;
    @BindView(R.id.ll_mine_report_list)
    LinearLayout ll_mine_report_list;
    @BindView(R.id.ll_mine_calendar)
    LinearLayout ll_mine_calendar;
    @BindView(R.id.ll_mine_aboutme)
    LinearLayout ll_mine_aboutme;
    @BindView(R.id.ll_mine_mend)
    LinearLayout ll_mine_mend;
    @BindView(R.id.ll_mine_login_out)
    LinearLayout ll_mine_login_out;
    @BindView(R.id.tv_mine_version)
    TextView tv_mine_version;


    /**
     * Runs on every resume, so a change of stored user or selected card shows when the user
     * returns. Phone and name come from UserInfo, role, position and card number come from the
     * selected card, and the department comes from UserSession.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int position = (int) PreferenceUtil.getPreference(getActivity(), "userInfo_position", 0);
        String mine_phone = userInfo.getPhone();
        // position indexes getCards() and must be in range. With the default of 0, the first card
        // supplies role, position and card number.
        String mine_job = userInfo.getCards().get(position).getRoleName();
        String mine_post = userInfo.getCards().get(position).getPositionName();
        String mine_name = userInfo.getRealName();
        String mine_num = userInfo.getCards().get(position).getCardShortNo();
        String mine_dept = UserSession.getTenantryName();
        tv_mine_phone.setText(mine_phone);
        tv_mine_job.setText(mine_job + " " + mine_post);
        tv_mine_name.setText(mine_name);
        tv_mine_num.setText(mine_num);
        tv_mine_dept.setText(mine_dept);

    }

    /**
     * Both action-bar images get the same listener, so either one opens the drawer.
     */
    @Override
    public void initViews() {
        //初始化版本
        tv_mine_version.setText("版本号v" + AppUtils.getVersionName());

        iv_actionbar_oval.setOnClickListener(this);
        iv_actionbar_logo.setOnClickListener(this);
        ll_mine_report_list.setOnClickListener(this);
        ll_mine_calendar.setOnClickListener(this);
        ll_mine_aboutme.setOnClickListener(this);
        ll_mine_mend.setOnClickListener(this);
        ll_mine_login_out.setOnClickListener(this);

    }

    /**
     * Same request as in MineActivity, but the LoadingSubscriber is given the host activity
     * obtained from getActivity().
     */
    private void unbindPush() {
        Observable observable = ComponentHolder.getComponent().getApiClient().getApiService().unbindPush(
                UserSession.getCardId(),
                UserSession.getUserId()
        );
        BaseObserver observer = new LoadingSubscriber<CenterNum>(this.getActivity()) {
            @Override
            public void onSuccess(CenterNum response) {
                // result not used
            }
        };
        observer.setShowLoading(true);
        HttpHelper.subscribe(observable, observer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The host must be a MainsActivity, or this cast throws ClassCastException.
            case R.id.iv_actionbar_logo:
                ((MainsActivity) this.getActivity()).openDrawer();
                break;
            case R.id.iv_actionbar_oval:
                ((MainsActivity) this.getActivity()).openDrawer();
                break;
            // Both web entries pass a URL from ApiUrls and a page title to
            // ActivityNavigator.openWebPage.
            case R.id.ll_mine_report_list:
                //跳转我的报事报修界面
                ActivityNavigator.openWebPage(this.getActivity(), ApiUrls.repairListUrl, "报事报修单列表");
                break;
            case R.id.ll_mine_calendar:
                //跳转到任务日历界面
                ActivityNavigator.openWebPage(this.getActivity(), ApiUrls.taskCalendarDetailUrl, "日历");
                break;
            case R.id.ll_mine_mend:
                //修改密码
                ActivityNavigator.openSystemSettings(this.getActivity());
                break;
            // Unlike MineActivity, this path neither clears OfflineDataStore nor finishes all
            // activities. It resets the stored userId and the card index, opens login, finishes
            // only the host activity and then sends the unbind. requireNonNull throws
            // NullPointerException if the fragment has no activity.
            case R.id.ll_mine_login_out:
                //退出登录
                PreferenceUtil.putPreference(Objects.requireNonNull(this.getActivity()), "userId", "");
                PreferenceUtil.putPreference(Objects.requireNonNull(this.getActivity()), "userInfo_position", 0);
                ActivityNavigator.openLogin(this.getActivity(), null);
                Objects.requireNonNull(this.getActivity()).finish();
                unbindPush();
                break;
            default:
                break;
        }
    }


}
