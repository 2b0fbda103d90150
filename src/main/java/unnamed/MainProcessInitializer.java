/*
 * WifiConnectionManager needs this call before any other, as its WifiManager and broadcast
 * receiver are set up only in its init.
 */
package unnamed;

import android.app.Application;

/**
 * Gives the managers that are reached without a Context the application context.
 */
public class MainProcessInitializer {
    public static void init(Application application) {
        WifiConnectionManager.getInstance().init(application);
        DownloadManager.init(application);
        DownloadStorage.init(application);
    }
}
