/*
 * Connects MineActivity's annotated view fields to the views in its layout and releases them
 * later. The constructor resolves each of the nine ids under source and casts it to the field's
 * type. unbind clears the same fields and refuses to run twice.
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

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another class.
    // Binding therefore succeeds only when the layout contains all nine views with matching types.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
    target.tv_mine_job = Utils.findRequiredViewAsType(source, R.id.tv_mine_job, "field 'tv_mine_job'", TextView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_mine_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_num, "field 'tv_mine_num'", TextView.class);
    target.tv_mine_dept = Utils.findRequiredViewAsType(source, R.id.tv_mine_dept, "field 'tv_mine_dept'", TextView.class);
    target.ll_mine_mend = Utils.findRequiredViewAsType(source, R.id.ll_mine_mend, "field 'll_mine_mend'", LinearLayout.class);
    target.ll_mine_login_out = Utils.findRequiredViewAsType(source, R.id.ll_mine_login_out, "field 'll_mine_login_out'", LinearLayout.class);
    target.tv_mine_version = Utils.findRequiredViewAsType(source, R.id.tv_mine_version, "field 'tv_mine_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // target doubles as the "still bound" marker. Nulling it first makes any later call fail here
    // before it reaches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tv_mine_phone = null;
    target.tv_mine_job = null;
    target.tv_mine_name = null;
    target.tv_mine_num = null;
    target.tv_mine_dept = null;
    target.ll_mine_mend = null;
    target.ll_mine_login_out = null;
    target.tv_mine_version = null;
  }
}
