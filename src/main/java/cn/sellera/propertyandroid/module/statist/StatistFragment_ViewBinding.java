/*
 * Binds five required views of a StatistFragment from its root view: the error layout, the retry
 * text, the web view container, and the two action-bar images. The constructor fills the
 * fragment's fields straight away, so they can be used as soon as binding returns. unbind sets
 * every one of them back to null and can run only once per binding.
 */
package cn.sellera.propertyandroid.module.statist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

/**
 * 数据统计的布局
 *
 */
public class StatistFragment_ViewBinding implements Unbinder {
    private StatistFragment target;

    /**
     * Must run on the UI thread, and source must contain all five ids with matching view classes,
     * or the lookup throws.
     */
    @UiThread
    public StatistFragment_ViewBinding(StatistFragment target, View source) {
        this.target = target;

        // The error layout and retry button are bound together because the fragment shows one and
        // hooks a reload to the other.
        target.webErrorView = Utils.findRequiredViewAsType(source, R.id.webErrorView, "field 'webErrorView'", LinearLayout.class);
        target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retryBtn, "field 'retryBtn'", TextView.class);
        target.webViewParent = Utils.findRequiredViewAsType(source, R.id.webViewParent, "field 'webViewParent'", FrameLayout.class);
        target.iv_actionbar_oval = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_oval, "field 'iv_actionbar_oval'", ImageView.class);
        target.iv_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'iv_actionbar_logo'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StatistFragment target = this.target;
        // this.target is cleared next, so a repeated unbind fails here rather than nulling fields
        // on a fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the destroyed view tree.
        target.webErrorView = null;
        target.retryBtn = null;
        target.webViewParent = null;
        target.iv_actionbar_oval = null;
        target.iv_actionbar_logo = null;
    }
}
