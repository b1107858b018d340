/*
 * Connects the fields of a WorkBenchFragment to views inside a root view and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id and
 * assigns it to the matching fragment field, and unbind sets the same fields back to null. The
 * order of use is fixed: bind once through the constructor, then call unbind exactly once. A
 * second unbind throws, because the stored target has already been cleared.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.widget.GradientTextView;
import cn.sellera.propertyandroid.widget.refresh.MSRefreshView;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind, so adding or
 * removing a view means editing both lists.
 */
public class WorkBenchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the marker that the bindings are
   * still live.
   */
  private WorkBenchFragment target;

  @UiThread
  public WorkBenchFragment_ViewBinding(WorkBenchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error, so a layout missing any one of
    // these ids fails the whole binding.
    target.iv_actionbar_oval = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_oval, "field 'iv_actionbar_oval'", ImageView.class);
    target.iv_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'iv_actionbar_logo'", ImageView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_project_position_name = Utils.findRequiredViewAsType(source, R.id.tv_project_position_name, "field 'tv_project_position_name'", TextView.class);
    target.tv_workbench_clock_time = Utils.findRequiredViewAsType(source, R.id.tv_workbench_clock_time, "field 'tv_workbench_clock_time'", TextView.class);
    target.btn_workbench_clock = Utils.findRequiredViewAsType(source, R.id.btn_workbench_clock, "field 'btn_workbench_clock'", Button.class);
    target.ll_workbench_clock = Utils.findRequiredViewAsType(source, R.id.ll_workbench_clock, "field 'll_workbench_clock'", LinearLayout.class);
    target.ll_workbench_download = Utils.findRequiredViewAsType(source, R.id.ll_workbench_download, "field 'll_workbench_download'", LinearLayout.class);
    target.ll_workbench_update = Utils.findRequiredViewAsType(source, R.id.ll_workbench_update, "field 'll_workbench_update'", LinearLayout.class);
    target.ll_workbench_vacate = Utils.findRequiredViewAsType(source, R.id.ll_workbench_vacate, "field 'll_workbench_vacate'", LinearLayout.class);
    target.ll_workbench_inspection = Utils.findRequiredViewAsType(source, R.id.ll_workbench_inspection, "field 'll_workbench_inspection'", LinearLayout.class);
    target.ll_workbench_scan = Utils.findRequiredViewAsType(source, R.id.ll_workbench_scan, "field 'll_workbench_scan'", LinearLayout.class);
    target.ll_workbench_todo = Utils.findRequiredViewAsType(source, R.id.ll_workbench_todo, "field 'll_workbench_todo'", LinearLayout.class);
    target.ll_workbench_finish = Utils.findRequiredViewAsType(source, R.id.ll_workbench_finish, "field 'll_workbench_finish'", LinearLayout.class);
    target.ll_workbench_allot = Utils.findRequiredViewAsType(source, R.id.ll_workbench_allot, "field 'll_workbench_allot'", LinearLayout.class);
    target.ll_workbench_putin = Utils.findRequiredViewAsType(source, R.id.ll_workbench_putin, "field 'll_workbench_putin'", LinearLayout.class);
    target.tv_workbench_finish = Utils.findRequiredViewAsType(source, R.id.tv_workbench_finish, "field 'tv_workbench_finish'", TextView.class);
    target.tv_workbench_allot = Utils.findRequiredViewAsType(source, R.id.tv_workbench_allot, "field 'tv_workbench_allot'", TextView.class);
    target.tv_workbench_putin = Utils.findRequiredViewAsType(source, R.id.tv_workbench_putin, "field 'tv_workbench_putin'", TextView.class);
    target.iv_workbench_finish = Utils.findRequiredViewAsType(source, R.id.iv_workbench_finish, "field 'iv_workbench_finish'", ImageView.class);
    target.iv_workbench_allot = Utils.findRequiredViewAsType(source, R.id.iv_workbench_allot, "field 'iv_workbench_allot'", ImageView.class);
    target.iv_workbench_putin = Utils.findRequiredViewAsType(source, R.id.iv_workbench_putin, "field 'iv_workbench_putin'", ImageView.class);
    target.ll_is_task = Utils.findRequiredViewAsType(source, R.id.ll_is_task, "field 'll_is_task'", LinearLayout.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
    // refreshView is typed as the project's MSRefreshView, so the view under this id must be that
    // widget or a subclass of it.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", MSRefreshView.class);
    // The field name differs from the layout id rv_wb_list. The error text uses the field name, so
    // search by id when tracing a failure here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wb_list, "field 'recyclerView'", RecyclerView.class);
    target.nsv_wb = Utils.findRequiredViewAsType(source, R.id.nsv_wb, "field 'nsv_wb'", NestedScrollView.class);
    target.ll_actionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'll_actionbar'", LinearLayout.class);
    target.ll_list_no_task = Utils.findRequiredViewAsType(source, R.id.ll_list_no_task, "field 'll_list_no_task'", LinearLayout.class);
    target.ll_task_grab = Utils.findRequiredViewAsType(source, R.id.ll_task_grab, "field 'll_task_grab'", LinearLayout.class);
    // The view under tv_task_grab must be a GradientTextView, not a plain TextView, or the type
    // check fails.
    target.tv_task_grab = Utils.findRequiredViewAsType(source, R.id.tv_task_grab, "field 'tv_task_grab'", GradientTextView.class);
    // offlineView uses findRequiredView with no class, so any View with this id is accepted and
    // only its presence is checked.
    target.offlineView = Utils.findRequiredView(source, R.id.offlineView, "field 'offlineView'");
    target.offlineTaskNumTv = Utils.findRequiredViewAsType(source, R.id.offlineTaskNumTv, "field 'offlineTaskNumTv'", TextView.class);
    target.offlineItemContainerLayout = Utils.findRequiredViewAsType(source, R.id.offlineItemContainerLayout, "field 'offlineItemContainerLayout'", LinearLayout.class);
    target.tv_workbench_nopay = Utils.findRequiredViewAsType(source, R.id.tv_workbench_nopay, "field 'tv_workbench_nopay'", TextView.class);
    target.iv_workbench_nopay = Utils.findRequiredViewAsType(source, R.id.iv_workbench_nopay, "field 'iv_workbench_nopay'", ImageView.class);
    target.ll_workbench_nopay = Utils.findRequiredViewAsType(source, R.id.ll_workbench_nopay, "field 'll_workbench_nopay'", LinearLayout.class);
    // These three fields use camel case while their ids use underscores (logo_news, iv_message,
    // message_tv). The mapping is by id, not by name.
    target.logoNews = Utils.findRequiredViewAsType(source, R.id.logo_news, "field 'logoNews'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    WorkBenchFragment target = this.target;
    // This guard makes unbind single-use: a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first drops this binding's own reference to the fragment, so it keeps nothing alive
    // once unbound.
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without holding those
    // views. Any code touching these fields after unbind sees null until a new binding is made.
    target.iv_actionbar_oval = null;
    target.iv_actionbar_logo = null;
    target.tv_project_name = null;
    target.tv_project_position_name = null;
    target.tv_workbench_clock_time = null;
    target.btn_workbench_clock = null;
    target.ll_workbench_clock = null;
    target.ll_workbench_download = null;
    target.ll_workbench_update = null;
    target.ll_workbench_vacate = null;
    target.ll_workbench_inspection = null;
    target.ll_workbench_scan = null;
    target.ll_workbench_todo = null;
    target.ll_workbench_finish = null;
    target.ll_workbench_allot = null;
    target.ll_workbench_putin = null;
    target.tv_workbench_finish = null;
    target.tv_workbench_allot = null;
    target.tv_workbench_putin = null;
    target.iv_workbench_finish = null;
    target.iv_workbench_allot = null;
    target.iv_workbench_putin = null;
    target.ll_is_task = null;
    target.ll_no_task = null;
    target.refreshView = null;
    target.recyclerView = null;
    target.nsv_wb = null;
    target.ll_actionbar = null;
    target.ll_list_no_task = null;
    target.ll_task_grab = null;
    target.tv_task_grab = null;
    // offlineView is cleared like the typed fields, even though it was bound without a class
    // check.
    target.offlineView = null;
    target.offlineTaskNumTv = null;
    target.offlineItemContainerLayout = null;
    target.tv_workbench_nopay = null;
    target.iv_workbench_nopay = null;
    target.ll_workbench_nopay = null;
    target.logoNews = null;
    target.ivMessage = null;
    // Last of the fields released here. It must match the last lookup in the constructor so that
    // no bound view is left referenced.
    target.messageTv = null;
  }
}
