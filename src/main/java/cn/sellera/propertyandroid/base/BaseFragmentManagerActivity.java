package cn.sellera.propertyandroid.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.h;
import android.support.v4.app.m;
import android.view.Window;

import butterknife.ButterKnife;

import cn.sellera.propertyandroid.BaseApplication;

public abstract class BaseFragmentManagerActivity extends android.support.v7.app.b_2 {
    m fragmentManager;

    public void addFragment(int containerViewId, h fragment, String tag) {
        FragmentTransaction transaction = beginTransaction();
        transaction.a(containerViewId, fragment, tag);
        transaction.a();
    }

    public void addFragmentIfNotAdded(h fragment) {
        if (!fragment.A()) {
            FragmentTransaction transaction = beginTransaction();
            transaction.a(fragment);
            transaction.a();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public m obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = e();
        }
        return fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return obtainFragmentManager().a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求窗口为无标题模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView();
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
        initViews();
        initData(savedInstanceState);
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
    public abstract void initData(Bundle savedInstanceState);

}
