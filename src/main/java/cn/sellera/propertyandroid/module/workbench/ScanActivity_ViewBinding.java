/*
 * Connects ScanActivity's fields and click handlers to views found under a source view, then
 * undoes it in unbind. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. For tvGallery and llBack it also installs debounced click
 * listeners that call the target methods of the same names. unbind may run only once after
 * construction: it nulls every field and detaches both listeners.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.sellera.ebpmcAndroid.R;

public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ScanActivity target;

    /**
     * The clickable views are kept here so unbind can still reach them to remove the listeners
     * after the target's fields are nulled.
     */
    private View viewTvGallery;
    private View viewLlBack;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent, and the description string is used in the error
        // text.
        view = Utils.findRequiredView(source, R.id.tvGallery, "field 'tvGallery' and method 'tvGallery'");
        target.tvGallery = Utils.castView(view, R.id.tvGallery, "field 'tvGallery'", TextView.class);
        viewTvGallery = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap calls tvGallery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tvGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'llBack'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.llBack();
            }
        });
        // These four views only get typed lookups, with no click handlers.
        target.mZxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
        target.mToolbarZxingstart = Utils.findRequiredViewAsType(source, R.id.toolbar_zxingstart, "field 'mToolbarZxingstart'", Toolbar.class);
        target.mFABLeftZxingstart = Utils.findRequiredViewAsType(source, R.id.FAB_left_zxingstart, "field 'mFABLeftZxingstart'", FloatingActionButton.class);
        target.mFABRightZxingstart = Utils.findRequiredViewAsType(source, R.id.FAB_right_zxingstart, "field 'mFABRightZxingstart'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGallery = null;
        target.llBack = null;
        target.mZxingview = null;
        target.mToolbarZxingstart = null;
        target.mFABLeftZxingstart = null;
        target.mFABRightZxingstart = null;

        // Removing the listeners drops their references to the target activity.
        viewTvGallery.setOnClickListener(null);
        viewTvGallery = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
    }
}
