/*
 * Stand-in for an outside start-up SDK that the Application hands itself to before onCreate.
 * The SDK can't be had here; this keeps the application it was given and does nothing else.
 */
package app.startup;

import android.app.Application;

public class MainApplication {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }
}
