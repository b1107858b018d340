/*
 * Dagger factory for the UserSession binding. It takes a LocalUserSession from its provider and
 * passes it through UserModule.provideUserSession, which returns the same object typed as the
 * interface.
 */
package cn.sellera.propertyandroid.user;

public final class LocalUserSessionProviderFactory implements dagger.internal.Factory<UserSession> {
  private final javax.inject.Provider<LocalUserSession> localUserSessionProvider;

  public LocalUserSessionProviderFactory(javax.inject.Provider<LocalUserSession> localUserSessionProvider) {  
    this.localUserSessionProvider = localUserSessionProvider;
  }

  public static LocalUserSessionProviderFactory create(javax.inject.Provider<LocalUserSession> localUserSessionProvider) {  
    return new LocalUserSessionProviderFactory(localUserSessionProvider);
  }

  @Override
  public UserSession get() {  
    // Throws a NullPointerException with this message if the provides method returns null.
    return dagger.internal.Preconditions.checkNotNull(
        UserModule.provideUserSession(localUserSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
