/*
 * Asks the activity each time: getCount returns getTabCount and getItem returns getFragment.
 * FragmentPagerAdapter calls getItem only when a page is first made and keeps that fragment
 * afterwards.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sd.wifilocating.activity.BaseTabActivity;

/** The tab screen's pages, as the screen gives them. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final BaseTabActivity activity;

    public TabPagerAdapter(BaseTabActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.getFragment(position);
    }

    @Override
    public int getCount() {
        return activity.getTabCount();
    }
}
