/*
 * Production-environment addresses as fixed HTTPS strings. The app and offline URLs end in "#", so
 * routes joined to them land after the fragment marker.
 */
package cn.sellera.propertyandroid.config;

/**
 * PROD配置
 */
public class ProdServerConfig implements ServerConfig {

    /**
     * 服务api接口地址
     */
    @Override
    public String getApiBaseUrl() {
        return "https://api.company.example/router/";
    }

    /**
     * 服务app地址
     */
    @Override
    public String getAppBaseUrl() {
        return "https://app.company.example/#";
    }

    /**
     * 离线包地址
     */
    @Override
    public String getOfflineBaseUrl() {
        return "https://app.company.example/offline/#";
    }
}
