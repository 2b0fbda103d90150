/*
 * Passes both the group and the checked id unchanged to BaseTabActivity.onTabChecked, so the
 * activity decides what each tab does.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sd.wifilocating.activity.BaseTabActivity;

/** Hands the tab checked in the tab group to the screen. */
public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final BaseTabActivity activity;

    public TabCheckedListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onTabChecked(group, checkedId);
    }
}
