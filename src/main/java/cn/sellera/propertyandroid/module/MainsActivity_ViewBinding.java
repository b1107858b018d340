/*
 * Wires MainsActivity's layout into the activity. The constructor looks up each required view in
 * the source hierarchy and stores it in a field of the activity. It gives seven views a debouncing
 * click listener: the four tab bars, the middle image and the two user rows. Every one of those
 * listeners forwards to the single target.onClick. unbind reverses this by nulling every activity
 * field and detaching those listeners, and it may run only once per binding.
 */
package cn.sellera.propertyandroid.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.widget.TabBar_Mains;

public class MainsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; finding it already null is how a second unbind call is detected.
   */
  private MainsActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The activity's own fields are nulled
   * before that step, so these copies are what still reach each clicked view.
   */
  private View recommendView;
  private View cityfinderView;
  private View findtravelView;
  private View meView;
  private View ivMidView;
  private View blocUserView;
  private View projectUserView;

  /**
   * Must run on the UI thread after the layout is inflated into source. A view id absent from that
   * hierarchy makes the Utils lookup throw, so the layout and these ids must stay in step.
   */
  @UiThread
  public MainsActivity_ViewBinding(final MainsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks that it is a FrameLayout; the quoted
    // text only names the field in the error message.
    target.sFramelayoutMains = Utils.findRequiredViewAsType(source, R.id.framelayout_mains, "field 'sFramelayoutMains'", FrameLayout.class);
    // For clickable views the lookup and the cast are split. The untyped view is kept for unbind
    // and given a listener, while the typed one goes into the activity field.
    view = Utils.findRequiredView(source, R.id.recommend_mains, "field 'sRecommendMains' and method 'onClick'");
    target.sRecommendMains = Utils.castView(view, R.id.recommend_mains, "field 'sRecommendMains'", TabBar_Mains.class);
    recommendView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // in the same main-thread pass, so a double tap reaches onClick once. Every listener here
    // calls the same onClick, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityfinder_mains, "field 'sCityfinderMains' and method 'onClick'");
    target.sCityfinderMains = Utils.castView(view, R.id.cityfinder_mains, "field 'sCityfinderMains'", TabBar_Mains.class);
    cityfinderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findtravel_mains, "field 'sFindtravelMains' and method 'onClick'");
    target.sFindtravelMains = Utils.castView(view, R.id.findtravel_mains, "field 'sFindtravelMains'", TabBar_Mains.class);
    findtravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_mains, "field 'sMeMains' and method 'onClick'");
    target.sMeMains = Utils.castView(view, R.id.me_mains, "field 'sMeMains'", TabBar_Mains.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields from here up to the next clickable view are plain lookups with no listener and no
    // saved view, so unbind only nulls them.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", RelativeLayout.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'left'", NavigationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mid, "field 'iv_mid' and method 'onClick'");
    target.iv_mid = Utils.castView(view, R.id.iv_mid, "field 'iv_mid'", ImageView.class);
    ivMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bloc_user, "field 'll_bloc_user' and method 'onClick'");
    target.ll_bloc_user = Utils.castView(view, R.id.ll_bloc_user, "field 'll_bloc_user'", LinearLayout.class);
    blocUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_user, "field 'll_project_user' and method 'onClick'");
    target.ll_project_user = Utils.castView(view, R.id.ll_project_user, "field 'll_project_user'", LinearLayout.class);
    projectUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last seven bindings are display-only; they get no listener and are not kept in this
    // object.
    target.tv_bloc_img = Utils.findRequiredViewAsType(source, R.id.tv_bloc_img, "field 'tv_bloc_img'", TextView.class);
    target.tv_bloc_name = Utils.findRequiredViewAsType(source, R.id.tv_bloc_name, "field 'tv_bloc_name'", TextView.class);
    target.tv_project_img = Utils.findRequiredViewAsType(source, R.id.tv_project_img, "field 'tv_project_img'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.iv_project_bottom = Utils.findRequiredViewAsType(source, R.id.iv_project_bottom, "field 'iv_project_bottom'", ImageView.class);
    target.iv_project_up = Utils.findRequiredViewAsType(source, R.id.iv_project_up, "field 'iv_project_up'", ImageView.class);
    target.rl_bottom_tab = Utils.findRequiredViewAsType(source, R.id.rl_bottom_tab, "field 'rl_bottom_tab'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainsActivity target = this.target;
    // A second unbind finds target already null and fails here, before it can call
    // setOnClickListener on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field resets means the binding stops holding the activity as soon
    // as unbinding starts.
    this.target = null;

    target.sFramelayoutMains = null;
    target.sRecommendMains = null;
    target.sCityfinderMains = null;
    target.sFindtravelMains = null;
    target.sMeMains = null;
    target.drawer = null;
    target.right = null;
    target.left = null;
    target.recyclerView = null;
    target.iv_mid = null;
    target.ll_bloc_user = null;
    target.ll_project_user = null;
    target.tv_bloc_img = null;
    target.tv_bloc_name = null;
    target.tv_project_img = null;
    target.tv_project_name = null;
    target.iv_project_bottom = null;
    target.iv_project_up = null;
    target.rl_bottom_tab = null;

    // Removing each listener drops the anonymous class that captured target, so a view that
    // outlives the activity no longer keeps it reachable.
    recommendView.setOnClickListener(null);
    recommendView = null;
    cityfinderView.setOnClickListener(null);
    cityfinderView = null;
    findtravelView.setOnClickListener(null);
    findtravelView = null;
    meView.setOnClickListener(null);
    meView = null;
    ivMidView.setOnClickListener(null);
    ivMidView = null;
    blocUserView.setOnClickListener(null);
    blocUserView = null;
    projectUserView.setOnClickListener(null);
    projectUserView = null;
  }
}
