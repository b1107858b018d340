package com.apkfuns.logutils;

/** Stand-in for the apkfuns LogUtils entry point: only its configuration. */
public class LogUtils {
    private static final LogConfig config = new LogConfig();

    public static LogConfig getLogConfig() {
        return config;
    }
}
