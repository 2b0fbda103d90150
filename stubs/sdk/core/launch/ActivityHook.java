/*
 * Stand-in for an outside SDK's launch hook that MainActivity attaches to. The SDK can't be had
 * here; this keeps the activity it was given and does nothing else.
 */
package sdk.core.launch;

import android.app.Activity;

public class ActivityHook {
    private static Activity current;

    public static void attach(Activity activity) {
        current = activity;
    }
}
