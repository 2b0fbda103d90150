/*
 * Stand-in for the sharing server, which can't be had here: it keeps in memory the passwords
 * that were shared, by BSSID, and answers from them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ShareServer {
    private static final Map<String, String> passwords = new HashMap<String, String>();

    /** Keeps the password of this network; refuses a share without a BSSID or a password. */
    public static synchronized boolean share(String bssid, String ssid, String password, int type) {
        if (bssid == null || password == null || password.length() == 0) {
            return false;
        }
        passwords.put(bssid, password);
        return true;
    }

    public static synchronized boolean isShared(String bssid) {
        return passwords.containsKey(bssid);
    }

    public static synchronized String getPassword(String bssid) {
        return passwords.get(bssid);
    }
}
