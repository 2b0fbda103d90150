/*
 * Reads the clicked row's Item from the button's tag, deletes its BSSID from the blacklist, and
 * reloads the list.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.BlackListActivity;

/**
 * A row's remove button: takes the network off the blacklist and reloads the list from its first page.
 */
public class BlackListItemListener implements View.OnClickListener {
    private final BlackListActivity activity;

    public BlackListItemListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BlackListAdapter.Item item = (BlackListAdapter.Item) v.getTag();
        new BlackListDao().remove(activity.getContentResolver(), item.bssid);
        // Reset before loading so the load fetches page 0 and replaces the rows instead of
        // appending to them.
        activity.page = 0;
        BlackListActivity.loadData(activity);
    }
}
