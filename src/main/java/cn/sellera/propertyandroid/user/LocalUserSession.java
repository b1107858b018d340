/*
 * Singleton UserSession that loads the user info and the session id from the default local storage
 * once, in its constructor. Afterwards it returns only those cached values, so this instance never
 * sees later changes to storage.
 */
package cn.sellera.propertyandroid.user;

import cn.sellera.propertyandroid.data.LocalDataStorage;
import cn.sellera.propertyandroid.entity.UserInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalUserSession implements UserSession {

	@Inject
	LocalUserSession(@LocalDataStorage.Default LocalDataStorage storage) {
		this.storage = storage;
		userInfo = storage.getSerializable("123");
		sessionId = storage.getString("123");
	}

	@Override
	public UserInfo getUserInfo() {
		return userInfo;
	}

	private LocalDataStorage storage;
	private UserInfo userInfo;
	private String sessionId;

	@Override
	public String getSessionId() {
		return sessionId;
	}
}
