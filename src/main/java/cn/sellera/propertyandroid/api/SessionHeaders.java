/*
 * Extends the common request parameters with the session id, which it reads from UserSession each
 * time getParams is called.
 */
package cn.sellera.propertyandroid.api;

import cn.sellera.propertyandroid.http.CommonParamsProvider;
import cn.sellera.propertyandroid.user.UserSession;
import cn.sellera.propertyandroid.util.StringUtil;

import java.util.Map;

public class SessionHeaders extends CommonParamsProvider {

	@Override
	public Map<String, String> getParams() {
    Map<String, String> headers = super.getParams();
		String session = userSession.getSessionId();
		// Skips null, empty and the literal text null in any letter case, so an absent id adds no
		// sessionId entry.
		if (!StringUtil.isEmptyOrNull(session)) {
			headers.put("sessionId", session);
		}
    return headers;
	}

	public SessionHeaders(UserSession session) {
		userSession = session;
	}

	UserSession userSession;
}
