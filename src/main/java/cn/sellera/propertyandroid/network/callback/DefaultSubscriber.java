/*
 * Base observer whose lifecycle hooks only write debug logs, leaving onSuccess to subclasses.
 * HttpHelper uses an empty subclass of it when no observer is given.
 */
package cn.sellera.propertyandroid.network.callback;

import cn.sellera.propertyandroid.log.LogUtils;

public abstract class DefaultSubscriber<T> extends BaseObserver<T>
{
    public DefaultSubscriber(Object subscriberTag)
    {
        super(subscriberTag);
    }

    @Override
    public void onStart()
    {
        LogUtils.debug("onStart   is called");
    }

    @Override
    public void onFinish()
    {
        LogUtils.debug("onFinish   is called");
    }

    @Override
    public void onNoNetwork()
    {
        LogUtils.debug("onNoNetwork   is called");
    }

    @Override
    public void onCancel()
    {
        LogUtils.debug("onCancel   is called");
    }

    @Override
    public void onFault(Throwable throwable)
    {
        LogUtils.debug("onFault   is called");
        // The stack trace also goes to standard error, besides the log line.
        throwable.printStackTrace();
    }
}
