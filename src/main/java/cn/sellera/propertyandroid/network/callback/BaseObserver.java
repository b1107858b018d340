package cn.sellera.propertyandroid.network.callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer behind every request: forwards the stream events to the RequestCallback hooks. An
 * error from a server that can't be reached goes to onNoNetwork, any other to onFault; both end
 * in onFinish.
 */
public abstract class BaseObserver<T> implements Observer<T>, RequestCallback<T>
{
    private Object tag;
    private boolean showLoading;
    private Disposable disposable;

    public BaseObserver(Object tag)
    {
        this.tag = tag;
    }

    public void setShowLoading(boolean showLoading)
    {
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        this.disposable = d;
        onStart();
    }

    @Override
    public void onNext(T t)
    {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e)
    {
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException)
        {
            onNoNetwork();
        }
        else
        {
            onFault(e);
        }
        onFinish();
    }

    @Override
    public void onComplete()
    {
        onFinish();
    }

    /**
     * Disposes the request, so no further hooks run, then calls onCancel.
     */
    public void cancel()
    {
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
        onCancel();
    }
}
