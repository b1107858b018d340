/*
 * Shows a data-center web page inside an embedded web fragment. A top bar opens the host
 * activity's drawer or the mine screen and shows the user's tenant, name and position. initViews
 * takes the web view from the child fragment and shows a loading dialog. It then installs a client
 * that hides the dialog when a page finishes and swaps to an error view on connect, host-lookup or
 * timeout errors, and finally loads the page. The retry button reloads the page and swaps back
 * after a delay, which showErrorView cancels if the retry fails too.
 */
package cn.sellera.propertyandroid.module.bloc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import web.bridge.js.core.view.BridgeWebChromeClient;
import web.bridge.js.core.view.BridgeWebView;
import web.bridge.js.core.view.BridgeWebViewClient;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.base.BaseFragment;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.web.EbWebFragment;
import cn.sellera.propertyandroid.ui.dialog.LoadingDialog;

import java.util.Objects;

public class BlocFragment extends BaseFragment {

    @BindView(R.id.webErrorView)
    LinearLayout webErrorView;

    @BindView(R.id.retryBtn)
    TextView retryBtn;

    @BindView(R.id.webViewParent)
    FrameLayout webViewParent;


    @BindView(R.id.iv_actionbar_oval)
    ImageView iv_actionbar_oval;
    @BindView(R.id.iv_actionbar_logo)
    ImageView iv_actionbar_logo;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_project_position_name)
    TextView tv_project_position_name;
    @BindView(R.id.iv_actionbar_tomine)
    ImageView iv_actionbar_tomine;
    
    /**
     * Held in a field so that removeCallbacks in showErrorView gets the same instance postDelayed
     * queued; a fresh method reference would not match it.
     */
    Runnable reloadRunnable = this::showWebView;


    /**
     * Created and shown in initViews, then dismissed by onPageFinished or by showErrorView.
     */
    Dialog loadingDialog;


    /**
     * Retry path. Switching from the error view back to the web view happens on a fixed 200 ms
     * delay, not when loading completes; a failure before then cancels it.
     */
    private void reloadPage() {
        // Reshown for the retry so progress stays visible until onPageFinished or showErrorView
        // dismisses it.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Blanks the failed content before reloading the same URL.
        webView.clearView();
        webView.reload();
        webView.postDelayed(reloadRunnable, 200);
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        webErrorView.setVisibility(View.GONE);
    }

    /**
     * A retry that fails again only cancels its pending reveal; otherwise the error view replaces
     * the web view, which keeps its size.
     */
    private void showErrorView() {
        // Assumes initViews has already created the dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (webErrorView.getVisibility() == View.VISIBLE) {
            webView.removeCallbacks(reloadRunnable);
        } else {
            webView.setVisibility(View.INVISIBLE);
            webErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both are set in initViews; reloadPage, showWebView and showErrorView need webView set first.
     */
    protected EbWebFragment webFragment;
    protected BridgeWebView webView;


    public BlocFragment() {
        // Required empty public constructor
    }

    public static BlocFragment newInstance() {
        BlocFragment fragment = new BlocFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // The child fragment comes from the layout's webViewFragment entry. This cast and
        // getWebView must succeed before any listener below can use webView.
        webFragment = (EbWebFragment) getChildFragmentManager().findFragmentById(R.id.webViewFragment);

        // The lambda reads webView at click time, so assigning it two lines below is early enough.
        retryBtn.setOnClickListener(v -> reloadPage());

        webView = webFragment.getWebView();

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        // The empty subclass keeps the bridge's default chrome handling.
        webView.setWebChromeClient(new BridgeWebChromeClient() {

        });
        webView.setWebViewClient(new BridgeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog.isShowing()) {

                    loadingDialog.dismiss();
                }
            }

            // Reached for the main page only: from M on, the newer overload passes on just main-frame errors.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these three network failures switch to the error view; other error codes
                // leave the page as it is.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    showErrorView();
                }
            }
        });

        // Loaded after both clients are set, so onPageFinished and onReceivedError fire for this
        // first load.
        webView.loadUrl(ApiUrls.dataCenterUrl);

        // The cast requires the host to be a MainsActivity. requireNonNull makes a null getActivity() fail
        // here.
        iv_actionbar_oval.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());
        iv_actionbar_logo.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());

        iv_actionbar_tomine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openMine(getActivity());
            }
        });
        tv_project_name.setText(UserSession.getTenantryName());
        // The real name and the position name are joined by a single space.
        tv_project_position_name.setText(UserSession.getRealName() + " " + UserSession.getPositionName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_fragment;
    }

    @Override
    protected void initData() {

    }
}
