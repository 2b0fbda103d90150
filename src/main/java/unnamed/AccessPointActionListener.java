/*
 * Callbacks that ConnectFragment implements and hands to its password and authentication-error
 * dialogs through setListener.
 */
package unnamed;

/**
 * Told by ConnectAccessPointingDialog: onConnect when it connects, onForget to forget.
 */
public interface AccessPointActionListener {

    void onConnect(AccessPoint accessPoint);

    void onForget(AccessPoint accessPoint);
}
