/*
 * Hands one loaded page of blacklist items, with its page number, to whatever shows them.
 */
package unnamed;

import java.util.List;

/**
 * Receives one loaded page of the blacklist.
 */
public interface BlackListCallback {
    void onDataLoaded(int page, List<BlackListAdapter.Item> items);
}
