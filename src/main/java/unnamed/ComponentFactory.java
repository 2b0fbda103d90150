/*
 * The public entry point for building an AppComponent around the Application.
 */
package unnamed;

import android.app.Application;

public class ComponentFactory {
    public static AppComponent create(Application application) {
        return new AppComponent(application);
    }
}
