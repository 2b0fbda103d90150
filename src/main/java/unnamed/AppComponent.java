/*
 * Holds the Application for the rest of the app. The constructor is package-private, so code
 * outside the package builds this through ComponentFactory.
 */
package unnamed;

import android.app.Application;

/**
 * What the application hands out to its parts: the application itself.
 */
public class AppComponent {
    private final Application application;

    AppComponent(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
