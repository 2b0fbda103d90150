/*
 * The state is applied before finish, while the activity is still live; this button passes true,
 * the cancel button passes false.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.SharePublicPopActivity;

/**
 * Stores the share choice (true) with the tip setting and closes the popup.
 */
public class SharePopShareListener implements View.OnClickListener {
    private final SharePublicPopActivity activity;

    public SharePopShareListener(SharePublicPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharePublicPopActivity.applyShareState(activity, true);
        activity.finish();
    }
}
