/*
 * Settings screen with two actions: the back icon calls onBackPressed, and the password row opens
 * the change-password screen through ActivityNavigator.
 */
package cn.sellera.propertyandroid.module.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.base.BaseFragmentActivity;

public class SystemActivity extends BaseFragmentActivity {
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.ll_system_pwd)
    LinearLayout ll_system_pwd;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_system);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        //返回
        goBack.setOnClickListener(view -> {
            onBackPressed();
        });
        //修改登录密码
        ll_system_pwd.setOnClickListener(view -> {
            // Passes this activity as the context for the navigation.
            ActivityNavigator.openChangePassword(this);
        });
    }
}
