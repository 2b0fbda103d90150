/*
 * Applies a loaded page to BlackListActivity's views, advances the page counter and clears the
 * loading flag.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.BlackListActivity;

import java.util.List;

/**
 * Puts a loaded page into the adapter (page 0 replaces, later pages append), shows the empty layout when
 * nothing is blacklisted, moves to the next page and ends the loading.
 */
public class BlackListDataCallback implements BlackListCallback {
    private final BlackListActivity activity;

    public BlackListDataCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(int page, List<BlackListAdapter.Item> items) {
        activity.adapter.setItems(items, page > 0);
        activity.loadingLayout.setVisibility(View.GONE);
        // Decided by the adapter's total after the merge, so an empty later page on a filled list
        // keeps the empty layout hidden.
        activity.emptyLayout.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // A full page of 20 items enables load-more and 19 or fewer disables it. When exactly 20
        // rows exist, one more pull loads an empty page and then turns load-more off.
        activity.listView.setPullLoadEnable(items.size() >= BlackListLoadTask.PAGE_SIZE);
        // After page 0 loads, the next load-more asks for page 1.
        activity.page = page + 1;
        // Cleared last, once the views are updated.
        BlackListActivity.setLoading(activity, false);
    }
}
