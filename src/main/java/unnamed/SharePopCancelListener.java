/*
 * The state is applied before finish, while the activity is still live; this button passes false,
 * the share button passes true.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.SharePublicPopActivity;

/**
 * Stores the share choice (false) with the tip setting and closes the popup.
 */
public class SharePopCancelListener implements View.OnClickListener {
    private final SharePublicPopActivity activity;

    public SharePopCancelListener(SharePublicPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharePublicPopActivity.applyShareState(activity, false);
        activity.finish();
    }
}
