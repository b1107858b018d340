/*
 * Stateless Dagger factory shared as one static instance. Every get calls
 * ConfigModule.provideServerConfig anew and throws NullPointerException if that returns null.
 */
package cn.sellera.propertyandroid.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerConfigFactory implements Factory<ServerConfig> {
  private static final ServerConfigFactory instance = new ServerConfigFactory();

  public static ServerConfigFactory create() {
    return instance;
  }

  @Override
  public ServerConfig get() {
    return Preconditions.checkNotNull(ConfigModule.provideServerConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
