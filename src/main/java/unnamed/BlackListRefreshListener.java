/*
 * Maps the list view's pull gestures to blacklist loads through BlackListActivity.loadData.
 */
package unnamed;

import com.sd.wifilocating.activity.BlackListActivity;

/**
 * Pulling the blacklist: refresh reloads from the first page, load-more loads the next page.
 */
public class BlackListRefreshListener implements ListViewListener {
    private final BlackListActivity activity;

    public BlackListRefreshListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the load replace the whole list.
        activity.page = 0;
        BlackListActivity.loadData(activity);
    }

    @Override
    public void onLoadMore() {
        // activity.page is left unchanged, because BlackListDataCallback already moved it past the
        // last loaded page.
        BlackListActivity.loadData(activity);
    }
}
