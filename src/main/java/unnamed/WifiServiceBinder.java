/*
 * Keeps one process-wide binding to WifiService. init stores the application context, bind asks
 * for an auto-creating bind only while not bound, and the shared connection callback sets the flag
 * that isBound reports.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sd.wifilocating.service.WifiService;

/**
 * The main process's binding to WifiService.
 */
public class WifiServiceBinder {
    private static Context appContext;
    private static boolean bound;

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // init must run before bind, which uses appContext. The flag stays false until
        // onServiceConnected arrives, so two early bind calls both send a request.
        bound = false;
    }

    public static void bind(Context context) {
        if (!bound) {
            appContext.bindService(new Intent(context, WifiService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public static boolean isBound() {
        return bound;
    }
}
