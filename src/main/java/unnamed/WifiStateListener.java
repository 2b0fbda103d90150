/*
 * Callback for an access point's connection-state changes and authentication failures.
 */
package unnamed;

public interface WifiStateListener {
    void onStateChanged(WifiConnectionState state, AccessPoint accessPoint);

    void onAuthenticationError(AccessPoint accessPoint);
}
