/*
 * Looks up the phone-history row views in an inflated item layout and assigns them to a
 * PhoneAdapter's fields, then clears those fields again on unbind.
 */
package cn.sellera.propertyandroid.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class LoginActivity$PhoneAdapter_ViewBinding implements Unbinder {
    private LoginActivity.PhoneAdapter target;

    @UiThread
    public LoginActivity$PhoneAdapter_ViewBinding(LoginActivity.PhoneAdapter target, View source) {
        this.target = target;

        // Each lookup fails at once if the row layout lacks the id or holds a view of another
        // type.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity.PhoneAdapter target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_phone = null;
        target.iv_delete = null;
    }
}
