/*
 * Every method goes through write, which filters by LogConfig.level and puts the caller's tag in
 * front of the message.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logging through android.util.Log, under LogConfig's tag. Debug lines are written only
 * in debug mode; every line only from LogConfig's level up.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        if (LogConfig.debug) {
            // A debug line needs both the debug switch and a level of DEBUG or lower.
            write(Log.DEBUG, tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (priority >= LogConfig.level) {
            // For example, tag "Wifi" and message "up" are written as "Wifi: up" under
            // LogConfig.tag.
            Log.println(priority, LogConfig.tag, tag + ": " + msg);
        }
    }
}
