/*
 * Connects MineFragment's annotated view fields to the views in the fragment's layout and releases
 * them later. The constructor looks up each of the thirteen ids under the given source view and
 * casts it to the field's type. unbind sets the same fields back to null and may be called only
 * once per binding.
 */
package cn.sellera.propertyandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Every lookup throws, with the quoted field name in its message, if the id is missing from
    // source or the view is of another class. The fragment layout must therefore contain all
    // thirteen views with matching types before any field is assigned.
    target.iv_actionbar_oval = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_oval, "field 'iv_actionbar_oval'", ImageView.class);
    target.iv_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'iv_actionbar_logo'", ImageView.class);
    target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
    target.tv_mine_job = Utils.findRequiredViewAsType(source, R.id.tv_mine_job, "field 'tv_mine_job'", TextView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_mine_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_num, "field 'tv_mine_num'", TextView.class);
    target.tv_mine_dept = Utils.findRequiredViewAsType(source, R.id.tv_mine_dept, "field 'tv_mine_dept'", TextView.class);
    target.ll_mine_report_list = Utils.findRequiredViewAsType(source, R.id.ll_mine_report_list, "field 'll_mine_report_list'", LinearLayout.class);
    target.ll_mine_calendar = Utils.findRequiredViewAsType(source, R.id.ll_mine_calendar, "field 'll_mine_calendar'", LinearLayout.class);
    target.ll_mine_aboutme = Utils.findRequiredViewAsType(source, R.id.ll_mine_aboutme, "field 'll_mine_aboutme'", LinearLayout.class);
    target.ll_mine_mend = Utils.findRequiredViewAsType(source, R.id.ll_mine_mend, "field 'll_mine_mend'", LinearLayout.class);
    target.ll_mine_login_out = Utils.findRequiredViewAsType(source, R.id.ll_mine_login_out, "field 'll_mine_login_out'", LinearLayout.class);
    target.tv_mine_version = Utils.findRequiredViewAsType(source, R.id.tv_mine_version, "field 'tv_mine_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Reading target into a local and then nulling it means a repeated unbind always fails here
    // rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are cleared, so code that runs after unbind and touches any of these
    // views sees null.
    target.iv_actionbar_oval = null;
    target.iv_actionbar_logo = null;
    target.tv_mine_phone = null;
    target.tv_mine_job = null;
    target.tv_mine_name = null;
    target.tv_mine_num = null;
    target.tv_mine_dept = null;
    target.ll_mine_report_list = null;
    target.ll_mine_calendar = null;
    target.ll_mine_aboutme = null;
    target.ll_mine_mend = null;
    target.ll_mine_login_out = null;
    target.tv_mine_version = null;
  }
}
