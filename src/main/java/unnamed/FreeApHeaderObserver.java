/*
 * Forwards WifiConnectionManager's observer callbacks to the free access point list header: state
 * changes, the idle case with no current access point, the refresh made at registration, and
 * share-state changes.
 */
package unnamed;

import com.sd.wifilocating.widget.FreeApListViewHeader;

public class FreeApHeaderObserver implements ConnectionObserver {
    private final FreeApListViewHeader header;

    public FreeApHeaderObserver(FreeApListViewHeader header) {
        this.header = header;
    }

    @Override
    public void onStateChanged(WifiConnectionState state) {
        FreeApListViewHeader.handleStateChange(header, state);
    }

    @Override
    public void onIdle() {
        FreeApListViewHeader.showIdleState(header);
    }

    @Override
    public void onRefresh() {
        FreeApListViewHeader.refreshState(header);
    }

    @Override
    public void onShareStateChanged() {
        header.updateShareStatus();
    }
}
