/*
 * Binds the seven child views of one task list row to the fields of
 * WorkBenchFragment.ListItemViewHolder, and later clears them. The constructor looks up each view
 * by resource id inside the row's root view and stores it in the holder. unbind() then nulls those
 * same fields. ButterKnife.bind on a holder reaches this class by its name.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class WorkBenchFragment$ListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private WorkBenchFragment.ListItemViewHolder target;

  @UiThread
  public WorkBenchFragment$ListItemViewHolder_ViewBinding(WorkBenchFragment.ListItemViewHolder target,
      View source) {
    this.target = target;

    // v_tip is stored as a plain View with no type check, while the other six lookups must resolve
    // to TextView.
    target.v_tip = Utils.findRequiredView(source, R.id.v_tip, "field 'v_tip'");
    target.tv_item_taskTypeName = Utils.findRequiredViewAsType(source, R.id.tv_item_taskTypeName, "field 'tv_item_taskTypeName'", TextView.class);
    target.tv_item_taskStatusName = Utils.findRequiredViewAsType(source, R.id.tv_item_taskStatusName, "field 'tv_item_taskStatusName'", TextView.class);
    target.tv_item_taskName = Utils.findRequiredViewAsType(source, R.id.tv_item_taskName, "field 'tv_item_taskName'", TextView.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", TextView.class);
    target.tv_item_position = Utils.findRequiredViewAsType(source, R.id.tv_item_position, "field 'tv_item_position'", TextView.class);
    target.tv_time_date = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'tv_time_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkBenchFragment.ListItemViewHolder target = this.target;
    // The target is cleared before the fields are, so a second call fails here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_tip = null;
    target.tv_item_taskTypeName = null;
    target.tv_item_taskStatusName = null;
    target.tv_item_taskName = null;
    target.iv_position = null;
    target.tv_item_position = null;
    target.tv_time_date = null;
  }
}
