// Stand-in for the JPush SDK: no push service; init gives the device a registration id made from its Android id.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * "" until init; then a 19-character id fixed for this device and app ("1" and 18 hex digits
     * from the Android id and the package name).
     */
    public static String getRegistrationID(Context context) {
        if (!initialized) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + context.getPackageName();
        String hex = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return "1" + hex.substring(0, 18);
    }
}
