/*
 * Dagger factory that builds an ApiClient on each get() by taking a Retrofit from its provider and
 * passing it to NetworkModule.provideApiClient.
 */
package cn.sellera.propertyandroid.api;

import retrofit2.Retrofit;

public final class ApiClientFactory implements dagger.internal.Factory<ApiClient> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(javax.inject.Provider<Retrofit> retrofitProvider) {  
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiClientFactory create(javax.inject.Provider<Retrofit> retrofitProvider) {  
    return new ApiClientFactory(retrofitProvider);
  }

  @Override
  public ApiClient get() {  
    // If the provides method ever yields null, checkNotNull throws a NullPointerException with
    // this message instead of returning it.
    return dagger.internal.Preconditions.checkNotNull(
        NetworkModule.provideApiClient(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
