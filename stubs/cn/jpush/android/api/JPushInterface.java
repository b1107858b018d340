package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JPush client API (no push service runs). init registers the device under an id
 * made from the app's package name (the hex of its hashCode); pushes reach the app's receiver as the
 * "cn.jpush.android.intent.*" broadcasts that the push service would send.
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static String registrationId = "";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        registrationId = Integer.toHexString(context.getPackageName().hashCode());
        if (debugMode) {
            Log.d("JPush", "registered " + registrationId);
        }
    }

    /** The id given at init, empty before. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
