/*
 * The callbacks that a connection view registers for. onShareStateChanged carries no data about
 * which access point changed.
 */
package unnamed;

/**
 * What a view that shows the connection hears from WifiConnectionManager.
 */
public interface ConnectionObserver {
    /** The state of the current access point changed. */
    void onStateChanged(WifiConnectionState state);

    /** There is no current access point. */
    void onIdle();

    /** Just registered: show the current state. */
    void onRefresh();

    void onShareStateChanged();
}
