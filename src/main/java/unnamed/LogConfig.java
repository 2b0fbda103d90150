/*
 * Static fields shared with Logger, which reads them on every call, so a setter takes effect from
 * the next line written.
 */
package unnamed;

/**
 * Settings of the app's logging: the tag every line is written under, the debug switch and the
 * lowest android.util.Log level that is written.
 */
public class LogConfig {
    static String tag = "durian";
    /**
     * Off until setDebug(true), so Logger.debug writes nothing by default.
     */
    static boolean debug = false;
    /**
     * DEBUG by default, so debug, info and error lines all pass the level check.
     */
    static int level = android.util.Log.DEBUG;

    public static void setTag(String tag) {
        LogConfig.tag = tag;
    }

    public static void setDebug(boolean debug) {
        LogConfig.debug = debug;
    }

    public static void setLevel(int level) {
        LogConfig.level = level;
    }
}
