/*
 * Binds a SystemActivity's password-row layout and back-arrow image from a source view into the
 * activity's fields, and clears both fields again on unbind.
 */
package cn.sellera.propertyandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

/**
 * 设置界面的布局
 *
 */
public class SystemActivity_ViewBinding implements Unbinder {
    private SystemActivity target;

    @UiThread
    public SystemActivity_ViewBinding(SystemActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws if the id is missing from source or the view
        // is not of the given class.
        target.ll_system_pwd = Utils.findRequiredViewAsType(source, R.id.ll_system_pwd, "field 'll_system_pwd'", LinearLayout.class);
        target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SystemActivity target = this.target;
        // target is nulled just below, so a second unbind call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_system_pwd = null;
        target.goBack = null;
    }
}
