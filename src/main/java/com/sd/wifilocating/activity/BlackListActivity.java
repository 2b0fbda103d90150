/*
 * Blacklist screen showing a paged RefreshListView: pull-to-refresh is off and load-more is on.
 * onCreate resets page to 0 and starts the first load; BlackListRefreshListener,
 * BlackListDataCallback and BlackListLoadTask get this activity and reach its public fields, the
 * data callback and loadData from outside. The loading flag lets only one load start at a time
 * until outside code clears it with setLoading.
 */
package com.sd.wifilocating.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.sd.wifilocating.R;
import com.sd.wifilocating.view.RefreshListView;

import unnamed.Analytics;
import unnamed.BlackListAdapter;
import unnamed.BlackListCallback;
import unnamed.BlackListDataCallback;
import unnamed.BlackListItemListener;
import unnamed.BlackListLoadTask;
import unnamed.BlackListRefreshListener;
import unnamed.ListViewListener;

public class BlackListActivity extends BaseActivity{

    /**
     * Public so that the listener, callback and task classes given this activity can update the
     * list, empty and loading views.
     */
    public RefreshListView listView;

    public BlackListAdapter adapter;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadingLayout;

    /**
     * Current page index, public and starting at 0; this class only resets it, so moving to the
     * next page is up to outside code.
     */
    public int page = 0;
    /**
     * Set true when a load starts; only setLoading clears it, so if nothing calls
     * setLoading(false) every later fetchData is ignored.
     */
    private boolean loading = false;

    public static void setLoading(BlackListActivity activity, boolean loading) {
        activity.loading = loading;
    }

    final ListViewListener refreshListener = new BlackListRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_black_list);

        setTitleText(this.getString(R.string.blacklist_title));

        this.listView = this
                .findViewById(R.id.list_view);
        this.emptyLayout = this
                .findViewById(R.id.empty_layout);
        this.loadingLayout = this
                .findViewById(R.id.loading_layout);

        adapter = new BlackListAdapter(this, new BlackListItemListener(this));

        listView.setPullRefreshEnable(false);
        // Only load-more is enabled, so the list grows page by page and cannot be refreshed by
        // pulling down.
        listView.setPullLoadEnable(true);

        listView.setAdapter(adapter);
        listView.setListViewListener(refreshListener);

        page = 0;
        refreshData();
    }

    private void refreshData() {
        fetchData();
    }

    private BlackListCallback dataCallback = new BlackListDataCallback(this);

    public static BlackListCallback getDataCallback(BlackListActivity activity) {
        return activity.dataCallback;
    }

    public static void loadData(BlackListActivity activity) {
        activity.fetchData();
    }

    /**
     * 用于分页数据的存取
     */
    private void fetchData() {
        // A request made while a load is running is dropped, not queued.
        if (!loading) {
            loading = true;

            new BlackListLoadTask(this, null).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

}
