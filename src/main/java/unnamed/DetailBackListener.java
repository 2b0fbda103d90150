/*
 * Finishes AccessPointDetail on a click, which returns to the screen below it.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.AccessPointDetail;

/**
 * The detail screen's back button closes it.
 */
public class DetailBackListener implements View.OnClickListener {

    private final AccessPointDetail activity;

    public DetailBackListener(AccessPointDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
