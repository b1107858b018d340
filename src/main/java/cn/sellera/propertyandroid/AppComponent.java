/*
 * Dagger singleton component built from five modules that exposes the API client, the server
 * configuration and the default local data storage; DaggerAppComponent implements it.
 */
package cn.sellera.propertyandroid;

import cn.sellera.propertyandroid.api.ApiClient;
import cn.sellera.propertyandroid.api.NetworkModule;
import cn.sellera.propertyandroid.config.ConfigModule;
import cn.sellera.propertyandroid.config.ServerConfig;
import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.data.LocalDataStorageModule;
import cn.sellera.propertyandroid.user.UserModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, ConfigModule.class, LocalDataStorageModule.class, UserModule.class, NetworkModule.class})
public abstract class AppComponent {
    public abstract ApiClient getApiClient();

    public abstract ServerConfig getServerConfig();

    // The Default qualifier picks which LocalDataStorage binding this getter returns.
    @LocalDataStorage.Default
    public abstract LocalDataStorage getLocalDataStorage();
}
