/*
 * Abstract AppCompat activity base with helpers that add and hide fragments through a lazily
 * cached support FragmentManager. Its onCreate runs the same order as the other activity bases (no
 * title, content, registration, binding, views). It then passes savedInstanceState on to initData,
 * so subclasses can read restored state there.
 */
package cn.sellera.propertyandroid.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import butterknife.ButterKnife;

import cn.sellera.propertyandroid.BaseApplication;

public abstract class BaseFragmentManagerActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Null until obtainFragmentManager first runs, so other code should read it through that
     * method.
     */
    FragmentManager fragmentManager;

    /**
     * Each call builds and commits its own transaction; commit runs later, not at once, and throws
     * if the activity has already saved its state.
     */
    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    public void hideFragment(Fragment fragment) {
        // An already hidden fragment gets no transaction, so repeated calls commit nothing extra.
        if (!fragment.isHidden()) {
            FragmentTransaction transaction = beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public FragmentManager obtainFragmentManager() {
        // Fetched once and reused; getSupportFragmentManager returns the same manager for this
        // activity.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return obtainFragmentManager().beginTransaction();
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
        // The Bundle is null on a first launch and holds saved state when the activity is
        // recreated.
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
