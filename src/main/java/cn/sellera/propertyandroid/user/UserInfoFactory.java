/*
 * Dagger factory for UserInfo: each get() takes a session from the UserSession provider and
 * returns its getUserInfo() result.
 */
package cn.sellera.propertyandroid.user;

import cn.sellera.propertyandroid.entity.UserInfo;

public final class UserInfoFactory implements dagger.internal.Factory<UserInfo> {
  private final javax.inject.Provider<UserSession> userSessionProvider;

  public UserInfoFactory(javax.inject.Provider<UserSession> userSessionProvider) {  
    this.userSessionProvider = userSessionProvider;
  }

  public static UserInfoFactory create(javax.inject.Provider<UserSession> userSessionProvider) {  
    return new UserInfoFactory(userSessionProvider);
  }

  @Override
  public UserInfo get() {  
    // UserInfo is not marked nullable, so a session holding no user info makes get() throw instead
    // of returning null.
    return dagger.internal.Preconditions.checkNotNull(
        UserModule.provideUserInfo(userSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
