/*
 * Test-environment configuration that returns the same fixed development addresses. Its
 * constructor opens the private "ConfigForTest" preferences through BaseApplication's context. It
 * can therefore only be built once that context is available.
 */
package cn.sellera.propertyandroid.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sellera.propertyandroid.BaseApplication;

/**
 * TEST配置（目前和DEV一致）
 */
public class TestServerConfig implements ServerConfig {
    private static final String LOCAL_SERVER_BASE_URL_KEY = "LOCAL_SERVER_BASE_URL_KEY";
    private static final String LOCAL_PROMOTION_SERVER_BASE_URL_KEY =
            "LOCAL_PROMOTION_SERVER_BASE_URL_KEY";
    SharedPreferences preferences;

    /**
     * Throws if BaseApplication.getAppContext returns null at construction time.
     */
    public TestServerConfig() {
        preferences =
                BaseApplication.getAppContext().getSharedPreferences("ConfigForTest", Context.MODE_PRIVATE);
        preferences.getString(LOCAL_SERVER_BASE_URL_KEY, null);
        preferences.getString(LOCAL_PROMOTION_SERVER_BASE_URL_KEY, null);
    }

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
