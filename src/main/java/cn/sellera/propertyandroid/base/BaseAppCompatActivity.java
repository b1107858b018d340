package cn.sellera.propertyandroid.base;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseAppCompatActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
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
