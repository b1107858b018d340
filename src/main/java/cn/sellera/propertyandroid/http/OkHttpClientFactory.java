/*
 * Dagger factory that builds the mainServer OkHttpClient through NetworkModule, fetching the
 * ParamsProvider on each get(). Every call creates a new client, so sharing one instance relies on
 * a scoped binding around this factory. A null result throws with the given message.
 */
package cn.sellera.propertyandroid.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient>
{
    private final Provider<ParamsProvider> provider;

    public OkHttpClientFactory(Provider<ParamsProvider> provider)
    {
        this.provider = provider;
    }

    @Override
    public OkHttpClient get()
    {
        return Preconditions.checkNotNull(NetworkModule.provideMainHttpClient(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpClientFactory create(Provider<ParamsProvider> provider)
    {
        return new OkHttpClientFactory(provider);
    }
}
