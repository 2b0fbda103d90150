/*
 * A service holding a plain Binder: starting it only keeps it running, and binding returns that
 * Binder, which adds no methods.
 */
package com.sd.wifilocating.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The app's service, in its own process: started by the Application, bound by the main process.
 */
public class WifiService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
