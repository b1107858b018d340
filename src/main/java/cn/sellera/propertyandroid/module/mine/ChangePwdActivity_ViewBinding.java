/*
 * Connects ChangePwdActivity's annotated view fields to the views in its layout and releases them
 * later. The constructor looks up each id under source and assigns the view with the declared
 * type. unbind nulls the same seven fields and may run only once.
 */
package cn.sellera.propertyandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // A lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the layout must contain all seven views.
    target.et_pwd_first = Utils.findRequiredViewAsType(source, R.id.et_pwd_first, "field 'et_pwd_first'", EditText.class);
    target.et_pwd_sec = Utils.findRequiredViewAsType(source, R.id.et_pwd_sec, "field 'et_pwd_sec'", EditText.class);
    target.et_pwd_third = Utils.findRequiredViewAsType(source, R.id.et_pwd_third, "field 'et_pwd_third'", EditText.class);
    target.iv_pwd_sec = Utils.findRequiredViewAsType(source, R.id.iv_pwd_sec, "field 'iv_pwd_sec'", ImageView.class);
    target.iv_pwd_third = Utils.findRequiredViewAsType(source, R.id.iv_pwd_third, "field 'iv_pwd_third'", ImageView.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.loginPwd, "field 'loginPwd'", Button.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd_first = null;
    target.et_pwd_sec = null;
    target.et_pwd_third = null;
    target.iv_pwd_sec = null;
    target.iv_pwd_third = null;
    target.loginPwd = null;
    target.goBack = null;
  }
}
