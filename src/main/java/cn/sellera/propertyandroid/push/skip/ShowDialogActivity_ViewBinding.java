/*
 * Connects the views in ShowDialogActivity's layout to its fields and click handlers, and undoes
 * that connection on unbind. The constructor looks up each id in the source view, checks its type
 * and assigns it to the activity. For the five clickable views it also keeps a reference and
 * installs a listener that calls the matching handler method. unbind may run once: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package cn.sellera.propertyandroid.push.skip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;

public class ShowDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ShowDialogActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View newCancelView;

  private View newViewView;

  private View grabCloseView;

  private View grabViewView;

  private View grabTodoView;

  @UiThread
  public ShowDialogActivity_ViewBinding(final ShowDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or has
    // another type, so the layout must contain every bound view.
    target.ll_new_push = Utils.findRequiredViewAsType(source, R.id.ll_new_push, "field 'll_new_push'", LinearLayout.class);
    target.tv_new_project = Utils.findRequiredViewAsType(source, R.id.tv_new_project, "field 'tv_new_project'", TextView.class);
    // For clickable views, lookup and cast are separate so the raw view can be stored and given a
    // listener; the description names the handler as well as the field.
    view = Utils.findRequiredView(source, R.id.tv_new_cancel, "field 'tv_new_cancel' and method 'toCancelBack'");
    target.tv_new_cancel = Utils.castView(view, R.id.tv_new_cancel, "field 'tv_new_cancel'", TextView.class);
    newCancelView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two pages or send two grab requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCancelBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_view, "field 'tv_new_view' and method 'toNewPushTask'");
    target.tv_new_view = Utils.castView(view, R.id.tv_new_view, "field 'tv_new_view'", TextView.class);
    newViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNewPushTask();
      }
    });
    target.ll_grab_push = Utils.findRequiredViewAsType(source, R.id.ll_grab_push, "field 'll_grab_push'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_grab_close, "field 'iv_grab_close' and method 'toCloseBack'");
    target.iv_grab_close = Utils.castView(view, R.id.iv_grab_close, "field 'iv_grab_close'", ImageView.class);
    grabCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCloseBack();
      }
    });
    target.tv_grab_project = Utils.findRequiredViewAsType(source, R.id.tv_grab_project, "field 'tv_grab_project'", TextView.class);
    target.tv_grab_task_name = Utils.findRequiredViewAsType(source, R.id.tv_grab_task_name, "field 'tv_grab_task_name'", TextView.class);
    target.tv_grab_task_position = Utils.findRequiredViewAsType(source, R.id.tv_grab_task_position, "field 'tv_grab_task_position'", TextView.class);
    target.tv_grab_task_time = Utils.findRequiredViewAsType(source, R.id.tv_grab_task_time, "field 'tv_grab_task_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_grab_view, "field 'tv_grab_view' and method 'toGrabTask'");
    target.tv_grab_view = Utils.castView(view, R.id.tv_grab_view, "field 'tv_grab_view'", TextView.class);
    grabViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGrabTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grab_todo, "field 'tv_grab_todo' and method 'toGrab'");
    target.tv_grab_todo = Utils.castView(view, R.id.tv_grab_todo, "field 'tv_grab_todo'", TextView.class);
    grabTodoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGrab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDialogActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_new_push = null;
    target.tv_new_project = null;
    target.tv_new_cancel = null;
    target.tv_new_view = null;
    target.ll_grab_push = null;
    target.iv_grab_close = null;
    target.tv_grab_project = null;
    target.tv_grab_task_name = null;
    target.tv_grab_task_position = null;
    target.tv_grab_task_time = null;
    target.tv_grab_view = null;
    target.tv_grab_todo = null;

    // Each stored view's listener is removed so it no longer holds the activity, then the
    // reference itself is dropped.
    newCancelView.setOnClickListener(null);
    newCancelView = null;
    newViewView.setOnClickListener(null);
    newViewView = null;
    grabCloseView.setOnClickListener(null);
    grabCloseView = null;
    grabViewView.setOnClickListener(null);
    grabViewView = null;
    grabTodoView.setOnClickListener(null);
    grabTodoView = null;
  }
}
