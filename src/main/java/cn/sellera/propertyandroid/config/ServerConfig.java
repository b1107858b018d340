/*
 * Contract for one environment's API, web app and offline base addresses.
 */
package cn.sellera.propertyandroid.config;

/**
 * Server配置接口
 */
public interface ServerConfig {

    String getApiBaseUrl();

    String getAppBaseUrl();

    String getOfflineBaseUrl();
}
