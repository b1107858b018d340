/*
 * Read-only view of the current user's info and server session id.
 */
package cn.sellera.propertyandroid.user;

import cn.sellera.propertyandroid.entity.UserInfo;

public interface UserSession {
	public UserInfo getUserInfo();
	public String getSessionId();
}
