/*
 * Fills the four row-view fields of a MainsActivity.MenuAdapter from a given view by resource id,
 * using Butter Knife's required-view lookup, and unbind() sets them back to null. The constructor
 * must run before unbind(). A second unbind() throws IllegalStateException because the first call
 * drops the target reference.
 */
package cn.sellera.propertyandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class MainsActivity$MenuAdapter_ViewBinding implements Unbinder {
  private MainsActivity.MenuAdapter target;

  @UiThread
  public MainsActivity$MenuAdapter_ViewBinding(MainsActivity.MenuAdapter target, View source) {
    this.target = target;

    target.tv_short_name = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tv_short_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. The four views can then still be
    // cleared after the binding is marked as spent.
    MainsActivity.MenuAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_short_name = null;
    target.tv_name = null;
    target.iv_selected = null;
    target.ll_item = null;
  }
}
