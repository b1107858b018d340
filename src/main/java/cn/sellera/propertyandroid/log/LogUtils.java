/*
 * Wraps android.util.Log with a static on/off switch, a fixed "APP-" tag prefix and output split
 * into pieces, and the static block also configures two third-party loggers once, when the class
 * loads. debug and error build their tag from the calling frame through callerLocation and
 * findCallerElement, while the WithTag variants add a tag the caller gives. All four pass through
 * printChunked, which does nothing while enabled is false.
 */
package cn.sellera.propertyandroid.log;

import android.util.Log;

import com.apkfuns.logutils.LogConfig;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

public class LogUtils {
    /**
     * Read on every printChunked call; public so callers can turn all output from this class off
     * or on at run time.
     */
    public static boolean enabled;
    private static final String TAG = "APP-";


    static {
        enabled= true;
        LogConfig config = com.apkfuns.logutils.LogUtils.getLogConfig();
        config.configAllowLog(enabled);
        config.configTagPrefix(TAG);
        config.configShowBorders(true);
        config.configLevel(1);
        Settings printer = Logger.init(TAG);
        printer.methodCount(1);
        printer.logLevel(LogLevel.FULL);
        printer.methodOffset(1);
    }

    public static void debug(String msg) {
        printChunked(Log.DEBUG, defaultTag(), msg);
    }
    public static void error(String msg) {
        printChunked(Log.ERROR, defaultTag(), msg);
    }

    private static String defaultTag() {
        return TAG + callerLocation();
    }

    public static void debugWithTag(String tag, String msg) {
        printChunked(Log.DEBUG, TAG + tag, msg);
    }
    public static void errorWithTag(String tag, String msg) {
        printChunked(Log.ERROR, TAG + tag, msg);
    }

    /**
     * Messages over 4000 bytes go out as several lines of at most 4000 bytes each, so 9000 bytes
     * print as 4000, 4000 and 1000; a null msg throws at getBytes.
     */
    public static void printChunked(int level, String tag, String msg) {
        if(!enabled){
            return;
        }
        byte[] bytes = msg.getBytes();
        int length = bytes.length;
        if (length > 4000) {
            for (int offset = 0; offset < length; offset += 4000) {
                int count = Math.min(length - offset, 4000);
                Log.println(level, tag, new String(bytes, offset, count));
            }
        } else {
            Log.println(level, tag, msg);
        }
    }

    private static String callerLocation() {
        StackTraceElement callerElement = findCallerElement();
        String className = callerElement.getClassName();
        // For "a.b.Foo", shortName is "Foo", so a frame text "a.b.Foo.bar(Foo.java:10)" becomes
        // "Foo.bar(Foo.java:10)".
        String shortName = className.substring(className.lastIndexOf(".") + 1, className.length());
        String info = callerElement.toString();
        info = info.replace(className, shortName);
        return info;
    }

    /**
     * Walks the stack from its top and returns the first frame after any LogUtils frame, which is
     * the code that called into this class; returns null if no frame follows one.
     */
    private static StackTraceElement findCallerElement() {
        boolean findLogger = false;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement aStackTrace = stackTrace[i];
            String className = aStackTrace.getClassName();
            if (className.equals(LogUtils.class.getName())) {
                findLogger = true;
                continue;
            }
            if (findLogger && !className.equals(LogUtils.class.getName())) {
                return aStackTrace;
            }
        }
        return null;
    }
}
