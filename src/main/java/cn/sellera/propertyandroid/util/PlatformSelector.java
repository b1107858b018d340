/*
 * Chooses the server configuration by checking the dev flag, then test, then prod, and falls back
 * to prod. With the flags as written, createServerConfig returns a ProdServerConfig.
 */
package cn.sellera.propertyandroid.util;

import cn.sellera.propertyandroid.config.DevServerConfig;
import cn.sellera.propertyandroid.config.ProdServerConfig;
import cn.sellera.propertyandroid.config.ServerConfig;
import cn.sellera.propertyandroid.config.TestServerConfig;

public class PlatformSelector {
	public static ServerConfig createServerConfig() {
		if (isDev())
			return new DevServerConfig();

		if (isTest())
			return new TestServerConfig();

		if (isProd())
			return new ProdServerConfig();

		return new ProdServerConfig();
	}

	public static boolean isDev() {
		return false;
	}

	public static boolean isProd() {
		return true;
	}

	public static boolean isTest() {
		return false;
	}
}
