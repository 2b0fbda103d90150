/*
 * The three connection states. ConnectTask treats only CONNECTED as success.
 */
package unnamed;

public enum Connection {
    CONNECTED, CONNECTING, DISCONNECTED
}
