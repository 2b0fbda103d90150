/*
 * Wraps the private SharedPreferences file "wifilocating", looked up again from the given Context
 * on every call. Writes use apply, so they reach disk in the background while later reads in the
 * process already see them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store.
 */
public class Preferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wifilocating", Context.MODE_PRIVATE);
    }

    public static boolean isDebugMode(Context context) {
        // false when never set.
        return getBoolean(context, "debug_mode", false);
    }

    public static void setDebugMode(Context context, boolean debug) {
        putBoolean(context, "debug_mode", debug);
        // LogConfig is updated too, so Logger.debug follows the new mode at once.
        LogConfig.setDebug(debug);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
