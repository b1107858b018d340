/*
 * Shows the signed-in user's profile and the app version, and offers back, change-password and
 * logout actions. initViews fills the profile labels from UserSession. initData sets the version
 * label and registers this activity as the click listener on three views, and onClick dispatches
 * on the clicked view's id. Logout clears local data and two preferences, closes every activity,
 * opens the login screen and then asks the server to unbind push for the current card and user.
 */
package cn.sellera.propertyandroid.module.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragmentActivity;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.module.OfflineDataStore;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.util.AppUtils;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import io.reactivex.Observable;

public class MineActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.goBack)
    ImageView goBack;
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
    @BindView(R.id.ll_mine_mend)
    LinearLayout ll_mine_mend;
    @BindView(R.id.ll_mine_login_out)
    LinearLayout ll_mine_login_out;
    @BindView(R.id.tv_mine_version)
    TextView tv_mine_version;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_mine);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        //初始化用户数据
        tv_mine_phone.setText(UserSession.getPhone());
        // Role and position are joined with one space, so role "A" and position "B" show as "A B".
        tv_mine_job.setText(UserSession.getRoleName() + " " + UserSession.getPositionName());
        tv_mine_name.setText(UserSession.getRealName());
        tv_mine_num.setText(UserSession.getCardShortNo());
        tv_mine_dept.setText(UserSession.getTenantryName());
    }

    /**
     * The version label is the fixed prefix followed by AppUtils.getVersionName(), so a version
     * "1.2" shows as "版本号v1.2".
     */
    @Override
    public void initData() {
        //初始化版本
        tv_mine_version.setText("版本号v" + AppUtils.getVersionName());

        goBack.setOnClickListener(this);
        ll_mine_mend.setOnClickListener(this);
        ll_mine_login_out.setOnClickListener(this);
    }

    /**
     * Sends the push-unbind request with the card and user ids read from UserSession at call time.
     * The response body is ignored. The loading indicator is switched on explicitly before
     * HttpHelper subscribes.
     */
    private void unbindPush() {
        Observable observable = ComponentHolder.getComponent().getApiClient().getApiService().unbindPush(
                UserSession.getCardId(),
                UserSession.getUserId()
        );
        BaseObserver observer = new LoadingSubscriber<CenterNum>(this) {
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
            case R.id.goBack:
                onBackPressed();
                break;
            // Opens the screen reached through ActivityNavigator.openSystemSettings.
            case R.id.ll_mine_mend:
                //修改密码
                ActivityNavigator.openSystemSettings(this);
                break;
            // The steps run in order: the offline store and the stored userId are cleared, the
            // card index is reset to 0, all activities are finished and login is opened, and the
            // unbind request is sent only after that.
            case R.id.ll_mine_login_out:
                //退出登录
                OfflineDataStore.clearAll();
                PreferenceUtil.putPreference(this, "userId", "");
                PreferenceUtil.putPreference(this, "userInfo_position", 0);
                BaseApplication.finishAllActivities();
                ActivityNavigator.openLogin(this, null);
                unbindPush();
                break;
            default:
                break;
        }
    }
}
