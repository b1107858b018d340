/*
 * Lifecycle callbacks for one request, covering success, failure, missing network and
 * cancellation.
 */
package cn.sellera.propertyandroid.network.callback;

public interface RequestCallback<T>
{

    void onStart();

    void onSuccess(T resp);

    void onFault(Throwable throwable);

    void onFinish();

    void onNoNetwork();

    void onCancel();


}
