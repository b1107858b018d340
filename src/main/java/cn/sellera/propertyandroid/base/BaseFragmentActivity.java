/*
 * Abstract FragmentActivity base that runs a fixed start-up order in onCreate: remove the title,
 * set the content, register with BaseApplication, bind ButterKnife, then call the subclass's view
 * and data setup.
 */
package cn.sellera.propertyandroid.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import butterknife.ButterKnife;

import cn.sellera.propertyandroid.BaseApplication;

public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求窗口为无标题模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before this call because window features must be
        // requested before setContentView.
        initContentView();
        BaseApplication.addActivity(this);
        // Binding needs the content view in place, so it follows initContentView, and it precedes
        // initViews so the bound fields are set by then.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * initialize content view resource for {@link Activity#setContentView(int)} or
     * {@link Activity#setContentView(View)}
     */
    public abstract void initContentView();

    /**
     * initialize views for this Activity
     */
    public abstract void initViews();

    /**
     * initialize datas for this Activity
     */
    public abstract void initData();

}
