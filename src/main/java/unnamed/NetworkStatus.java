/*
 * Immutable holder of one of the three codes, made by WifiConnectionManager after each internet
 * check.
 */
package unnamed;

/**
 * The result of the internet check: 0 online, 1 no internet, 2 login required.
 */
public class NetworkStatus {
    public static final int ONLINE = 0;
    public static final int NO_INTERNET = 1;
    public static final int LOGIN_REQUIRED = 2;

    public final int code;

    public NetworkStatus(int code) {
        this.code = code;
    }
}
