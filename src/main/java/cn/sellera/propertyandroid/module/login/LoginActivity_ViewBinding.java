/*
 * Looks up every login-screen widget by id in the given source view and stores it in the matching
 * LoginActivity field; unbind reverses this by nulling the same fields. The constructor has to run
 * before LoginActivity reads any of these fields, and unbind may run only once.
 */
package cn.sellera.propertyandroid.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing from the layout or the view has
        // another type, so a layout change fails here rather than as a later null dereference.
        target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
        target.iv_login_del = Utils.findRequiredViewAsType(source, R.id.iv_login_del, "field 'iv_login_del'", ImageView.class);
        target.et_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", EditText.class);
        target.iv_login_pwd = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'iv_login_pwd'", ImageView.class);
        target.iv_remember = Utils.findRequiredViewAsType(source, R.id.iv_remember, "field 'iv_remember'", ImageView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
        // The rv_phone view is stored in the field named recyclerView, so the field name and the
        // view id differ here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'recyclerView'", RecyclerView.class);
        target.iv_login_lookfor = Utils.findRequiredViewAsType(source, R.id.iv_login_lookfor, "field 'iv_login_lookfor'", ImageView.class);
        target.iv_remember_no = Utils.findRequiredViewAsType(source, R.id.iv_remember_no, "field 'iv_remember_no'", ImageView.class);
        target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
        target.ll_remember = Utils.findRequiredViewAsType(source, R.id.ll_remember, "field 'll_remember'", LinearLayout.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the exception above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.et_login_phone = null;
        target.iv_login_del = null;
        target.et_login_pwd = null;
        target.iv_login_pwd = null;
        target.iv_remember = null;
        target.loginBtn = null;
        target.recyclerView = null;
        target.iv_login_lookfor = null;
        target.iv_remember_no = null;
        target.ll_pwd = null;
        target.ll_remember = null;
        target.ll_all = null;
    }
}
