/*
 * Holds one network as scanned or saved: SSID, BSSID, security and signal from a ScanResult, plus
 * the saved network id, the password with its storage type, the identity, the remember and shared
 * flags, and the system WifiConfiguration. The security is derived from the scan's capability
 * string, and the network id from the attached configuration. It travels between screens as a
 * Parcelable. The configuration is not parcelled, so a copy read back has none.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sd.wifilocating.Application;
import com.sd.wifilocating.R;

/**
 * One Wi-Fi network as the app shows and connects it: security 0 open, 1 WEP, 2 PSK, 3 EAP (it
 * needs an identity).
 */
public class AccessPoint implements Parcelable {
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private String ssid;
    private String bssid;
    private int security;
    private int rssi;
    /**
     * -1 means the system holds no configuration for it; callers test networkId >= 0 for a saved
     * network.
     */
    private int networkId = -1;
    private String password;
    /**
     * Starts as NONE, so an access point never given a password still has a name for
     * writeToParcel.
     */
    private StorageType storageType = StorageType.NONE;
    private String identity;
    private boolean remember;
    private boolean shared;
    private WifiConfiguration config;

    public AccessPoint(String ssid, String bssid, int security, int rssi) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.rssi = rssi;
    }

    public AccessPoint(ScanResult result) {
        // result.level is the signal strength in dBm, kept as rssi.
        this(result.SSID, result.BSSID, securityOf(result.capabilities), result.level);
    }

    /**
     * Tests WEP, then EAP, then PSK, and the first match wins: "[WPA2-PSK-CCMP][ESS]" gives PSK,
     * "[WPA2-EAP-CCMP]" gives EAP, and "[ESS]" or null gives open.
     */
    private static int securityOf(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        } else if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        }
        return SECURITY_NONE;
    }

    /** The SSID without the quotes that WifiInfo and WifiConfiguration put around it. */
    public static String formatSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        // The length check leaves a lone quote character as it is. E.g. "\"Home\"" becomes Home,
        // while Home is returned unchanged.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The SSID quoted, as WifiConfiguration wants it. */
    public static String quoteSsid(String ssid) {
        // Does not check for quotes already present, so it expects an unquoted SSID.
        return '"' + ssid + '"';
    }

    public static String getSecurityText(Context context, int security) {
        if (security == SECURITY_EAP) {
            return "802.1x EAP";
        }
        // Open, WEP and PSK index the security_array resource directly, so that array needs
        // entries at indexes 0 to 2 in this order.
        return context.getResources().getStringArray(R.array.security_array)[security];
    }

    public String getSsid() {
        return ssid;
    }

    public String getDisplayName() {
        // A hidden network's empty SSID falls back to the BSSID.
        return TextUtils.isEmpty(ssid) ? bssid : formatSsid(ssid);
    }

    public String getSummary() {
        // Shown only for saved networks; returning null lets the list row leave it out.
        return networkId >= 0 ? "已保存" : null;
    }

    public int getSecurityType() {
        return security;
    }

    public int getRssi() {
        return rssi;
    }

    public int calculateSignalLevel(int numLevels) {
        // The platform maps the dBm value to 0 through numLevels - 1, so 101 levels give a
        // percentage from 0 to 100.
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    /** An open network is public: it has no password to share. */
    public boolean isPublic() {
        return security == SECURITY_NONE;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /** Shared without a tap once the user has agreed to share ("share_public"). */
    public boolean needsAutoShare() {
        // Example: a PSK network not yet shared, with share_public true, needs auto share; an open
        // or EAP network never does.
        return !shared && !isPublic() && security != SECURITY_EAP
                && Preferences.getBoolean(Application.getInstance(), "share_public", false);
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getBssid() {
        return bssid;
    }

    public void setPassword(String password, StorageType storageType) {
        this.password = password;
        this.storageType = storageType;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public void setConfig(WifiConfiguration config) {
        this.config = config;
    }

    /** Takes the saved network id from the configuration, none when there is none. */
    public void updateNetworkId() {
        // Call after setConfig. The id is copied, not read live, so a later setConfig has no
        // effect until this runs again.
        networkId = config == null ? -1 : config.networkId;
    }

    public String getPassword() {
        return password;
    }

    public StorageType getStorageType() {
        return storageType;
    }

    public String getIdentity() {
        return identity;
    }

    public boolean isRemember() {
        return remember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(security);
        dest.writeInt(rssi);
        dest.writeInt(networkId);
        dest.writeString(password);
        // Written by name, so the name read back must be a StorageType constant or valueOf throws.
        dest.writeString(storageType.name());
        dest.writeString(identity);
        dest.writeInt(remember ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
    }

    public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the four values are read in the order
            // they were written.
            AccessPoint ap = new AccessPoint(in.readString(), in.readString(), in.readInt(), in.readInt());
            ap.networkId = in.readInt();
            ap.setPassword(in.readString(), StorageType.valueOf(in.readString()));
            ap.identity = in.readString();
            ap.remember = in.readInt() == 1;
            ap.shared = in.readInt() == 1;
            return ap;
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };
}
