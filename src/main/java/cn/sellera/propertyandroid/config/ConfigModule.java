/*
 * Dagger module that provides one ServerConfig, picked by PlatformSelector, as a singleton, and
 * gives that config's API base URL under the name "serverBaseUrl".
 */
package cn.sellera.propertyandroid.config;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import cn.sellera.propertyandroid.util.PlatformSelector;

@Module
public class ConfigModule {

    @Provides
    @Singleton
    static ServerConfig provideServerConfig() {
        return PlatformSelector.createServerConfig();
    }

    @Named("serverBaseUrl")
    @Provides
    @Singleton
    static String provideServerBaseUrl(ServerConfig serverConfig) {
        return serverConfig.getApiBaseUrl();
    }
}
