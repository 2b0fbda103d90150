/*
 * A connection phase with a single value, Idle.
 */
package unnamed;

public enum ConnectState {
    Idle
}
