/*
 * Supplies the common query parameters for outgoing requests. A fixed set of app, device and OS
 * values is built once, in the static block when the class loads. Each getParams call copies that
 * set into a fresh map. It then adds userId and sessionId when a UserInfo is stored under
 * "userInfo", and stamps the current time in milliseconds.
 */
package cn.sellera.propertyandroid.http;

import android.support.v4.util.ArrayMap;

import android.os.Build;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.util.AppUtils;
import cn.sellera.propertyandroid.util.UuidUtil;

import java.util.Map;

public class CommonParamsProvider implements ParamsProvider
{
    private static Map<String, String> params = new ArrayMap<>();

    static
    {
        params.put("appKey", "YOUR_APP_KEY");
        params.put("appVersion", AppUtils.getVersionName());
        params.put("format", "json");
        params.put("v", "1.0");
        params.put("deviceNo", UuidUtil.getUuid(BaseApplication.getAppContext()));
        params.put("osType", "2");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("channelId", "Dev_EBPMC");
    }

    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> p = new ArrayMap<>();
        // Copying leaves the shared static map untouched, so per-call values never carry over
        // between requests.
        p.putAll(params);
        String now = String.valueOf(System.currentTimeMillis());
        UserInfo info = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        if (info != null)
        {
            String userId = info.getUserId();
            String sessionId = info.getSessionId();
            p.put("userId", userId);
            p.put("sessionId", sessionId);
        }
        p.put("timeStamp", now);
        return p;
    }
}
