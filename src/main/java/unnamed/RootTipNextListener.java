/*
 * Its only effect is finishing RootTipActivity; nothing is stored and no result is set.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.RootTipActivity;

/**
 * Next: the tips are read, the tip screen closes so that the user can do what they say.
 */
public class RootTipNextListener implements View.OnClickListener {
    private final RootTipActivity activity;

    public RootTipNextListener(RootTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
