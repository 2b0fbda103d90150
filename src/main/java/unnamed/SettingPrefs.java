/*
 * Reads and writes booleans in the private SharedPreferences file "settings", looked up again from
 * the Context on each call; writes use apply, so they reach disk in the background.
 */
package unnamed;

import android.content.Context;

/**
 * The settings screen's own store, apart from Preferences.
 */
public class SettingPrefs {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
