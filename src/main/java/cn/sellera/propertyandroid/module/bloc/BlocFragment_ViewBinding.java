/*
 * Binds BlocFragment's annotated view fields to views in the inflated layout and clears them again
 * on unbind. No listeners are attached here, so unbind only nulls fields, and it throws if it is
 * called a second time.
 */
package cn.sellera.propertyandroid.module.bloc;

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

public class BlocFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which is what lets a repeat call be
   * detected.
   */
  private BlocFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, so the
   * fragment's layout must contain all eight views.
   */
  @UiThread
  public BlocFragment_ViewBinding(BlocFragment target, View source) {
    this.target = target;

    target.webErrorView = Utils.findRequiredViewAsType(source, R.id.webErrorView, "field 'webErrorView'", LinearLayout.class);
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retryBtn, "field 'retryBtn'", TextView.class);
    target.webViewParent = Utils.findRequiredViewAsType(source, R.id.webViewParent, "field 'webViewParent'", FrameLayout.class);
    target.iv_actionbar_oval = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_oval, "field 'iv_actionbar_oval'", ImageView.class);
    target.iv_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'iv_actionbar_logo'", ImageView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_project_position_name = Utils.findRequiredViewAsType(source, R.id.tv_project_position_name, "field 'tv_project_position_name'", TextView.class);
    target.iv_actionbar_tomine = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_tomine, "field 'iv_actionbar_tomine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlocFragment target = this.target;
    // Because target is nulled on the next line, this check rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields no longer point at the old views, so fragment code must not
    // use them until a new binding sets them.
    target.webErrorView = null;
    target.retryBtn = null;
    target.webViewParent = null;
    target.iv_actionbar_oval = null;
    target.iv_actionbar_logo = null;
    target.tv_project_name = null;
    target.tv_project_position_name = null;
    target.iv_actionbar_tomine = null;
  }
}
