/*
 * Sets up the application object and decides, per process, how much start-up work runs.
 * attachBaseContext hands the object to the start-up library before onCreate; onCreate then
 * records the singleton, configures logging and calls init. init builds the AppComponent in every
 * process, but only a process other than the one named "com.sd.wifilocating.service" also runs
 * main-process initialisation, starts WifiService and prepares the service binder. Activities
 * later reach that binder through getInstance().bindWifiService() and isServiceBound().
 */
package com.sd.wifilocating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sd.wifilocating.service.WifiService;

import app.startup.MainApplication;

import unnamed.AppComponent;
import unnamed.AppInfo;
import unnamed.ComponentFactory;
import unnamed.LogConfig;
import unnamed.Logger;
import unnamed.MainProcessInitializer;
import unnamed.Preferences;
import unnamed.WifiServiceBinder;

public class Application extends android.app.Application {
    private static final String logTag = Application.class.getSimpleName();
    private AppComponent component;

    private static String processName;

    /**
     * Set in onCreate, so getInstance returns null for any code that runs before that, including
     * code reached from attachBaseContext.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Logging setup is wrapped so that any failure here, even an Error, is ignored and init
        // still runs.
        try {
            LogConfig.setTag("durian");
            LogConfig.setDebug(Preferences.isDebugMode(this));
            LogConfig.setLevel(Log.DEBUG);

            Logger.error(logTag, "App onCreate(), version = V" + AppInfo.getVersionName(this));
        } catch (Throwable t) {
        }

        init();
    }

    private void init() {
        // The component is created in every process, including the service process, so
        // getComponent is non-null after onCreate in either.
        component = ComponentFactory.create(this);

        // Only the main process starts the service and prepares the binder; running this in the
        // service process would make that process start its own service again.
        if(!isServiceProcess(this)) {
            MainProcessInitializer.init(this);
            // A failure to start the service is ignored, so the binder is still prepared and the
            // app keeps starting.
            try {
                startService(new Intent(this, WifiService.class));
            } catch (Throwable ignore) {

            }

            WifiServiceBinder.init(this);
        }
    }

    public void bindWifiService() {
        Logger.debug(logTag, "bindService");
        WifiServiceBinder.bind(this);
    }

    public boolean isServiceBound() {
        return WifiServiceBinder.isBound();
    }

    public static boolean isServiceProcess(Context applicationContext) {
        return "com.sd.wifilocating.service".equals(currentProcessName(applicationContext));
    }

    /**
     * Looks up the name once by matching this process's pid against the running processes and
     * caches it in a static field behind a double-checked lock. If no entry matches, the cache
     * stays null, isServiceProcess returns false, and the next call searches again.
     */
    private static String currentProcessName(Context context) {
        if (processName == null) {
            synchronized (Application.class) {
                if (processName == null) {
                    int pid = android.os.Process.myPid();
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == pid) {
                            processName = info.processName; break;
                        }
                    }
                }
            }
        }

        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MainApplication.initialize(this);
    }

    public AppComponent getComponent() {
        return component;
    }
}
