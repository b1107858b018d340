/*
 * Dagger module that maps UserSession to the singleton LocalUserSession and provides UserInfo
 * unscoped, reading it from the session on each request.
 */
package cn.sellera.propertyandroid.user;

import cn.sellera.propertyandroid.entity.UserInfo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserModule {


	@Provides
	@Singleton
	static UserSession provideUserSession(LocalUserSession userSession) {
		return userSession;
	}

	@Provides
	static UserInfo provideUserInfo(UserSession session) {
		return session.getUserInfo();
	}
}
