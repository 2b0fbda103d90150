/*
 * Finishes a share attempt for one access point. A success marks the point as shared and a failure
 * shows a toast through the header's context. Either way the connection manager is told that the
 * share state changed.
 */
package unnamed;

import com.sd.wifilocating.widget.FreeApListViewHeader;

public class ApShareCallback implements ApShareHelper.Callback {
    private final FreeApListViewHeader header;
    private final AccessPoint accessPoint;

    public ApShareCallback(FreeApListViewHeader header, AccessPoint accessPoint) {
        this.header = header;
        this.accessPoint = accessPoint;
    }

    @Override
    public void onShared(boolean success) {
        if (success) {
            accessPoint.setShared(true);
        } else {
            ToastUtil.show(header.getContext(), "分享失败");
        }
        // Runs on both outcomes, so views redraw after a failure as well as after a success.
        WifiConnectionManager.getInstance().notifyShareStateChanged();
    }
}
