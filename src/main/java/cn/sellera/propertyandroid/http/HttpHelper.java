/*
 * Builds the HTTP stack and runs RxJava requests through it. createHttpClient and createRetrofit
 * produce the OkHttp client and the Retrofit instance. subscribe routes an Observable onto the IO
 * scheduler for work and the Android main thread for delivery, then into a BaseObserver. On the
 * way, errors pass through the static errorHandlers list, which addErrorHandler fills; a filter
 * that claims an error turns it into normal completion. onError reads the list when it fires, so a
 * filter added later applies to errors raised after that point.
 */
package cn.sellera.propertyandroid.http;

import android.annotation.SuppressLint;

import cn.sellera.propertyandroid.error.ErrorFilter;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.DefaultSubscriber;
import cn.sellera.propertyandroid.net.JsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpHelper
{
    public static OkHttpClient createHttpClient(Interceptor paramSignInterceptor)
    {
        // The logger is a network interceptor, so it runs after the application-level parameter
        // interceptor and logs the request with its added parameters; BODY level includes full
        // payloads.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLogger());
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .addInterceptor(paramSignInterceptor)
                .addNetworkInterceptor(logger)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    public static Retrofit createRetrofit(String serverBaseUrl, OkHttpClient httpClient)
    {
        return new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(serverBaseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> void subscribe(Observable<T> observable, final BaseObserver<T> subscriber)
    {
        subscribeWithSchedulers(observable, subscriber, io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    }

    @SuppressLint("CheckResult")
    public static <T> void subscribeWithSchedulers(Observable<T> observable, final BaseObserver<T> subscriber, Scheduler subscribeSchedulers, Scheduler observeOnSchedulers)
    {
        BaseObserver baseObserver = subscriber;
        // A null subscriber is replaced by a DefaultSubscriber whose onSuccess does nothing, so
        // the chain still has a sink and its lifecycle hooks still log.
        if (subscriber == null)
            baseObserver = new DefaultSubscriber<T>(null)
            {
                @Override
                public void onSuccess(T v)
                {
                }
            };

        observable.subscribeOn(subscribeSchedulers)
                .observeOn(observeOnSchedulers).lift(tObserver -> new Observer<T>()
        {

            @Override
            public void onComplete()
            {
                tObserver.onComplete();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // an error taken by a registered filter completes the stream instead
                if (errorHandlers != null)
                {
                    for (ErrorFilter errorFilter : errorHandlers)
                    {
                        if (errorFilter.shouldHandle(e))
                        {
                            // Completing instead of failing means the observer gets onComplete and
                            // never its error path; the first matching filter decides, and later
                            // filters are not asked.
                            onComplete();
                            return;
                        }


                    }
                }
                tObserver.onError(e);
            }

            @Override
            public void onNext(@NonNull T t)
            {
                tObserver.onNext(t);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d)
            {
                tObserver.onSubscribe(d);
            }
        }).subscribe(baseObserver);

    }

    /**
     * Null until the first addErrorHandler call; filters are checked in the order they were added.
     */
    public static List<ErrorFilter> errorHandlers;

    public static void addErrorHandler(ErrorFilter errorHandler)
    {
        if (errorHandlers == null)
            errorHandlers = new ArrayList<>();
        errorHandlers.add(errorHandler);
    }
}
