/*
 * Dagger factory for the named base URL string. Each get asks the provider for a ServerConfig and
 * passes it to ConfigModule.provideServerBaseUrl. A null URL fails with a NullPointerException
 * carrying the given message. Nothing is cached here.
 */
package cn.sellera.propertyandroid.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerBaseUrlFactory implements Factory<String> {
  private final Provider<ServerConfig> configProvider;

  public ServerBaseUrlFactory(Provider<ServerConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static ServerBaseUrlFactory create(Provider<ServerConfig> configProvider) {
    return new ServerBaseUrlFactory(configProvider);
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(ConfigModule.provideServerBaseUrl(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
