package unnamed;

/**
 * Callback pair for a list: one method to refresh it, one to load more.
 */
public interface ListViewListener {
    void onRefresh();

    void onLoadMore();
}
