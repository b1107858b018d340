/*
 * Dagger factory for the ParamsProvider binding. Each get() fetches a UserSession from its
 * provider and hands it to NetworkModule.provideSessionHeaders, which wraps it in a
 * SessionHeaders.
 */
package cn.sellera.propertyandroid.api;

import cn.sellera.propertyandroid.http.ParamsProvider;
import cn.sellera.propertyandroid.user.UserSession;

public final class ApiServiceProviderFactory implements dagger.internal.Factory<ParamsProvider> {
  private final javax.inject.Provider<UserSession> userSessionProvider;

  public ApiServiceProviderFactory(javax.inject.Provider<UserSession> userSessionProvider) {  
    this.userSessionProvider = userSessionProvider;
  }

  public static ApiServiceProviderFactory create(javax.inject.Provider<UserSession> userSessionProvider) {  
    return new ApiServiceProviderFactory(userSessionProvider);
  }

  @Override
  public ParamsProvider get() {  
    // The provides method builds a new wrapper on every call, so keeping a single instance is up
    // to the component that uses this factory.
    return dagger.internal.Preconditions.checkNotNull(
        NetworkModule.provideSessionHeaders(userSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
