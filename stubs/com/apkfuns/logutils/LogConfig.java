/*
 * Only stores the settings; the real LogUtils applies them to its output.
 */
package com.apkfuns.logutils;

/** Stand-in for the apkfuns LogUtils configuration: holds the settings. */
public class LogConfig {
    private boolean allowLog = true;
    private String tagPrefix;
    private boolean showBorders;
    private int level = 1;

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }
}
