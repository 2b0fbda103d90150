/*
 * A callback for a view whose checked state changed. It receives the view and the new state.
 */
package unnamed;

import android.view.View;

public interface CheckedChangeListener {
    void onCheckedChanged(View view, boolean checked);
}
