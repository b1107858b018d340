/*
 * Observer that shows a loading view while a request runs and reports faults through an
 * ErrorHandler. The Activity constructor supplies a loading dialog and a dialog-based error
 * handler. The general constructor accepts any pair, and either may be null, since every use is
 * null-checked. onStart shows the view, while onFinish and onCancel dismiss it; onNoNetwork shows
 * a toast, and onFault passes the error to the reporter. Each UI step sits in a try block, so a
 * failure there is only printed and does not escape the callback.
 */
package cn.sellera.propertyandroid.network.callback;

import android.app.Activity;

import cn.sellera.propertyandroid.error.ErrorHandler;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.ui.loading.LoadingView;

//响应成功时对话框消失,可展示错误
public abstract class LoadingSubscriber<T> extends DefaultSubscriber<T>
{
    private LoadingView loadingView;
    private ErrorHandler errorReporter;

    public LoadingSubscriber(Activity activity)
    {
        // The Activity itself becomes the subscriber tag.
        this(activity, new LoadingView.LoadingDialog(activity), new ErrorHandler.DialogErrorHandler(activity));
    }

    private void bindViews(LoadingView loadingView, ErrorHandler errorReporter)
    {
        this.loadingView = loadingView;
        this.errorReporter = errorReporter;
        // Only a LoadingDialog gets a cancel hook: cancelling the dialog calls this subscriber's
        // cancel().
        if (this.loadingView instanceof LoadingView.LoadingDialog)
        {
            ((LoadingView.LoadingDialog) this.loadingView).setCancelListener(dialog -> this.cancel());
        }
    }

    public LoadingSubscriber(Object subscriberTag, LoadingView loadingView, ErrorHandler errorReporter)
    {
        super(subscriberTag);
        bindViews(loadingView, errorReporter);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            if (this.loadingView != null)
            {
                this.loadingView.showLoading();
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        try
        {
            if (this.loadingView != null)
            {
                this.loadingView.dismissLoading();
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onNoNetwork()
    {
        super.onNoNetwork();
        try
        {
            Dialogs.showToast("无网络连接");
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onFault(Throwable throwable)
    {
        // The superclass logs the fault and prints its stack trace before the reporter shows it.
        super.onFault(throwable);
        try
        {
            if (this.errorReporter != null)
            {
                this.errorReporter.handle(throwable);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        try
        {
            if (this.loadingView != null)
            {
                this.loadingView.dismissLoading();
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
