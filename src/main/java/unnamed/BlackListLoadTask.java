/*
 * Queries one page on a background thread and turns each cursor row into an Item. It then passes
 * the list and its page number to the activity's data callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.sd.wifilocating.activity.BlackListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads page {@code activity.page} of the blacklist in the background and hands it to the screen's data callback.
 */
public class BlackListLoadTask extends AsyncTask<Object, Void, List<BlackListAdapter.Item>> {
    /**
     * The number of rows per page. BlackListDataCallback also compares against this to decide
     * whether more pages may follow.
     */
    public static final int PAGE_SIZE = 20;

    private final BlackListActivity activity;
    private final int page;

    public BlackListLoadTask(BlackListActivity activity, Object unused) {
        this.activity = activity;
        // Taken at construction, so later changes to activity.page do not change which page this
        // task loads or reports.
        this.page = activity.page;
    }

    @Override
    protected void onPreExecute() {
        // The loading view appears only for a first page into an empty list. Refreshing a filled
        // list, or loading more, keeps the rows on screen.
        if (page == 0 && activity.adapter.getCount() == 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<BlackListAdapter.Item> doInBackground(Object... params) {
        List<BlackListAdapter.Item> items = new ArrayList<BlackListAdapter.Item>();
        BlackListCursor cursor = new BlackListDao().query(activity.getContentResolver(), page, PAGE_SIZE);
        // A null cursor yields an empty list, which the callback handles as an empty page.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new BlackListAdapter.Item(cursor.getSsid(), cursor.getBssid()));
            }
            // Closed once every row has been copied out.
            cursor.close();
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<BlackListAdapter.Item> items) {
        BlackListActivity.getDataCallback(activity).onDataLoaded(page, items);
    }
}
