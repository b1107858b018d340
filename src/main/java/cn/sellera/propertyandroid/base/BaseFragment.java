/*
 * Abstract support-library fragment that inflates its layout once and keeps the view, so a later
 * onCreateView returns the same view instead of building a new one. Subclasses supply the layout
 * id, view setup and data loading. onCreateView inflates the layout, binds ButterKnife fields to
 * it and calls initViews; onActivityCreated then calls initData. getContext returns the host
 * activity.
 */
package cn.sellera.propertyandroid.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the kept view may still sit in its old parent. It is
        // detached first because a view that has a parent cannot be added to another container.
        // initViews is not run again on this path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflateView(inflater, container);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs on every onActivityCreated that finds a view, including ones that reuse
        // the kept view.
        if (getView() != null) {
            initData();
        }
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the framework adds the returned view itself; container is
        // still passed so the layout's own params are applied.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * return this fragment's content View id, like R.layout.fragment_item
     */
    public abstract int getLayoutId();

    /**
     * initialize views for this fragment, such as findViewById..., setOnXXX...
     */
    public abstract void initViews();

    /**
     * initialize datas for this fragment
     */
    protected abstract void initData();

    @Override
    public Context getContext() {
        return getActivity();
    }
}
