/*
 * Dagger factory producing the mainServer Retrofit. It pulls a base URL and an OkHttpClient from
 * its two providers and hands them to NetworkModule.
 */
package cn.sellera.propertyandroid.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * baseUrlProvider supplies the serverBaseUrl argument. Each get() builds a new Retrofit, so sharing
 * depends on scoping around this factory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<String> baseUrlProvider;
    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are resolved on every call, the base URL first, so the Retrofit gets
        // whatever client the client provider yields at that moment. A null result throws with the
        // message shown instead of reaching an injection site.
        return Preconditions.checkNotNull(NetworkModule.provideMainRetrofit(this.baseUrlProvider.get(), this.clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitFactory create(Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(baseUrlProvider, clientProvider);
    }
}
