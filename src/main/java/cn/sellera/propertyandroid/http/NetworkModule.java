/*
 * Dagger module providing the singleton OkHttp client and Retrofit qualified as mainServer. The
 * client wraps the ParamsProvider in a ParamSignInterceptor. The Retrofit combines that client
 * with the base URL bound under serverBaseUrl.
 */
package cn.sellera.propertyandroid.http;

import cn.sellera.propertyandroid.net.ParamSignInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Module
public class NetworkModule
{
    @Provides
    @Singleton
    @Named("mainServer")
    static OkHttpClient provideMainHttpClient(ParamsProvider paramsProvider)
    {
        return HttpHelper.createHttpClient(new ParamSignInterceptor(paramsProvider));
    }

    @Provides
    @Singleton
    @Named("mainServer")
    static Retrofit provideMainRetrofit(@Named("serverBaseUrl") String serverBaseUrl, @Named("mainServer") OkHttpClient okHttpClient)
    {
        return HttpHelper.createRetrofit(serverBaseUrl, okHttpClient);
    }

}
