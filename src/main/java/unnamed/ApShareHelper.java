/*
 * Runs the share on a new thread for each call and posts the boolean result back to the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shares the password of an access point with the sharing server, off the main thread, and
 * answers the callback on the main thread.
 */
public class ApShareHelper {
    public interface Callback {
        void onShared(boolean success);
    }

    public static void share(final AccessPoint accessPoint, final int type, final Callback callback) {
        // Bound to the main looper, not the caller's looper, so share can be called from any
        // thread and the callback still runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking call made off the main thread. The BSSID, SSID and password are read
                // when the thread runs, not when share is called.
                final boolean success = ShareServer.share(accessPoint.getBssid(), accessPoint.getSsid(),
                        accessPoint.getPassword(), type);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onShared(success);
                    }
                });
            }
        }).start();
    }
}
