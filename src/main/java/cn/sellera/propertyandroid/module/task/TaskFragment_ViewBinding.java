/*
 * Links TaskFragment's annotated view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each of the fifteen views by id in source, checks its type and
 * writes it into the matching field of the target. unbind sets every one of those fields back to
 * null. It may run only once per binding.
 */
package cn.sellera.propertyandroid.module.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.widget.refresh.MSRefreshView;

public class TaskFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, the binding counts as cleared.
     */
    private TaskFragment target;

    @UiThread
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted field name is used in that error message.
        target.iv_actionbar_oval = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_oval, "field 'iv_actionbar_oval'", ImageView.class);
        target.iv_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_logo, "field 'iv_actionbar_logo'", ImageView.class);
        target.ll_task_mine = Utils.findRequiredViewAsType(source, R.id.ll_task_mine, "field 'll_task_mine'", LinearLayout.class);
        target.ll_task_allot = Utils.findRequiredViewAsType(source, R.id.ll_task_allot, "field 'll_task_allot'", LinearLayout.class);
        target.ll_task_dept = Utils.findRequiredViewAsType(source, R.id.ll_task_dept, "field 'll_task_dept'", LinearLayout.class);
        target.ll_task_grabs = Utils.findRequiredViewAsType(source, R.id.ll_task_grabs, "field 'll_task_grabs'", LinearLayout.class);
        target.ll_task_back = Utils.findRequiredViewAsType(source, R.id.ll_task_back, "field 'll_task_back'", LinearLayout.class);
        target.ll_task_again = Utils.findRequiredViewAsType(source, R.id.ll_task_again, "field 'll_task_again'", LinearLayout.class);
        target.tv_task_grabs = Utils.findRequiredViewAsType(source, R.id.tv_task_grabs, "field 'tv_task_grabs'", TextView.class);
        target.tv_task_mine = Utils.findRequiredViewAsType(source, R.id.tv_task_mine, "field 'tv_task_mine'", TextView.class);
        target.tv_task_allot = Utils.findRequiredViewAsType(source, R.id.tv_task_allot, "field 'tv_task_allot'", TextView.class);
        target.tv_task_dept = Utils.findRequiredViewAsType(source, R.id.tv_task_dept, "field 'tv_task_dept'", TextView.class);
        target.tv_task_back = Utils.findRequiredViewAsType(source, R.id.tv_task_back, "field 'tv_task_back'", TextView.class);
        target.tv_task_again = Utils.findRequiredViewAsType(source, R.id.tv_task_again, "field 'tv_task_again'", TextView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", MSRefreshView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // A second unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer holds the fragment.
        this.target = null;

        // Nulling each field drops the fragment's references to views that belong to the old
        // layout.
        target.iv_actionbar_oval = null;
        target.iv_actionbar_logo = null;
        target.ll_task_mine = null;
        target.ll_task_allot = null;
        target.ll_task_dept = null;
        target.ll_task_grabs = null;
        target.ll_task_back = null;
        target.ll_task_again = null;
        target.tv_task_grabs = null;
        target.tv_task_mine = null;
        target.tv_task_allot = null;
        target.tv_task_dept = null;
        target.tv_task_back = null;
        target.tv_task_again = null;
        target.refreshView = null;
    }
}
