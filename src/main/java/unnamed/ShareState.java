package unnamed;

/**
 * Whether the current access point is not shared, as WifiConnectionManager.getShareState computes
 * it.
 */
public class ShareState {
    public final boolean unshared;

    public ShareState(boolean unshared) {
        this.unshared = unshared;
    }
}
