package unnamed;

/**
 * Told by ConnectAccessPointingDialog: a(accessPoint) when it connects, b(accessPoint) to forget it.
 */
public interface AccessPointActionListener {

    void a(AccessPoint accessPoint);

    void b(AccessPoint accessPoint);
}
