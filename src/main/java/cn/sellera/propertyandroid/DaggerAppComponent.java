/*
 * Implements AppComponent by wiring factory objects into providers, each wrapped in DoubleCheck so
 * it builds its object at most once, on its first get, and returns that same object afterwards.
 * Two chains meet in Retrofit. In one, local storage feeds the local user session, then the user
 * session, the request parameters provider and the OkHttpClient. In the other, the server
 * configuration yields the base URL. Retrofit in turn feeds the ApiClient. The three getters only
 * call get on their providers, and Builder refuses to build without an AppModule.
 */
package cn.sellera.propertyandroid;

import cn.sellera.propertyandroid.api.ApiClient;
import cn.sellera.propertyandroid.api.ApiClientFactory;
import cn.sellera.propertyandroid.api.ApiServiceProviderFactory;
import cn.sellera.propertyandroid.config.ServerBaseUrlFactory;
import cn.sellera.propertyandroid.config.ServerConfig;
import cn.sellera.propertyandroid.config.ServerConfigFactory;
import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.data.LocalDataStorageFactory;
import cn.sellera.propertyandroid.di.ApplicationFactory;
import cn.sellera.propertyandroid.http.OkHttpClientFactory;
import cn.sellera.propertyandroid.http.ParamsProvider;
import cn.sellera.propertyandroid.http.RetrofitFactory;
import cn.sellera.propertyandroid.user.LocalUserSession;
import cn.sellera.propertyandroid.user.LocalUserSessionFactory;
import cn.sellera.propertyandroid.user.LocalUserSessionProviderFactory;
import cn.sellera.propertyandroid.user.UserInfoFactory;
import cn.sellera.propertyandroid.user.UserSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent extends AppComponent {
    private Provider<String> baseUrlProvider;

    private Provider<LocalDataStorage> localDataStorageProvider;

    private Provider<LocalUserSession> localUserSessionProvider;

    private Provider<UserSession> userSessionProvider;

    private Provider<ServerConfig> serverConfigProvider;

    private Provider<ParamsProvider> paramsProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<ApiClient> apiClientProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked the module.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

        // DoubleCheck memoizes the factory's result, so every later get returns this same
        // ServerConfig.
        this.serverConfigProvider = DoubleCheck.provider(ServerConfigFactory.create());

        // This factory is a shared instance taking no dependencies, unlike the create calls around
        // it.
        this.localDataStorageProvider = DoubleCheck.provider(LocalDataStorageFactory.getInstance());

        // Each factory receives the provider, not the object it provides.
        this.localUserSessionProvider =
                DoubleCheck.provider(LocalUserSessionFactory.create(localDataStorageProvider));

        this.userSessionProvider =
                DoubleCheck.provider(LocalUserSessionProviderFactory.create(localUserSessionProvider));

        UserInfoFactory.create(userSessionProvider);

        // The base URL is derived from the ServerConfig singleton, the same object
        // getServerConfig returns.
        this.baseUrlProvider = DoubleCheck.provider(ServerBaseUrlFactory.create(serverConfigProvider));

        this.paramsProvider =
                DoubleCheck.provider(
                        ApiServiceProviderFactory.create(userSessionProvider));

        this.okHttpClientProvider =
                DoubleCheck.provider(OkHttpClientFactory.create(paramsProvider))
        ;

        this.retrofitProvider =
                DoubleCheck.provider(RetrofitFactory.create(baseUrlProvider, okHttpClientProvider));

        this.apiClientProvider =
                DoubleCheck.provider(ApiClientFactory.create(retrofitProvider));
    }

    @Override
    public ServerConfig getServerConfig() {
        return serverConfigProvider.get();
    }

    @Override
    public LocalDataStorage getLocalDataStorage() {
        return localDataStorageProvider.get();
    }

    /**
     * Because the provider is memoized, every call returns the same ApiClient.
     */
    @Override
    public ApiClient getApiClient() {
        return apiClientProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Calling build without appModule throws IllegalStateException naming AppModule;
            // appModule itself rejects null through Preconditions.checkNotNull.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
