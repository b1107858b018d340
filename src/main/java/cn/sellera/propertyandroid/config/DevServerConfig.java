/*
 * Development-environment addresses as fixed plain-HTTP strings. The app and offline URLs end in
 * "#", so routes joined to them land after the fragment marker.
 */
package cn.sellera.propertyandroid.config;

/**
 *DEV配置
 */
public class DevServerConfig implements ServerConfig {

    /**
     * 服务api接口地址
     */
    @Override
    public String getApiBaseUrl() {
        return "http://api-dev.company.example/router/";
    }

    /**
     * 服务app地址
     */
    @Override
    public String getAppBaseUrl() {
        return "http://app-dev.company.example/#";
    }

    /**
     * 离线包地址
     */
    @Override
    public String getOfflineBaseUrl() {
        return "http://app-dev.company.example/offline/#";
    }
}
