/*
 * Draws each scanned access point as a row of item_access_point, reusing recycled views: the
 * display name on top, then the signal percentage, the security and the saved label if any.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sd.wifilocating.R;

/**
 * The rows of the scanned access points: SSID, then signal and security.
 */
public class AccessPointListAdapter extends ArrayAdapter<AccessPoint> {
    public AccessPointListAdapter(Context context) {
        super(context, R.layout.item_access_point);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field below is set anew, so no text from its
        // previous access point remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_access_point, parent, false);
        AccessPoint ap = getItem(position);
        ((TextView) view.findViewById(R.id.text_ap_ssid)).setText(ap.getDisplayName());
        // The signal uses 101 levels, so it reads 0 to 100. Open networks get only the open label;
        // others get the encrypted label followed by getSecurityText, e.g. 802.1x EAP.
        String info = "信号" + ap.calculateSignalLevel(101) + "%  "
                + (ap.getSecurityType() == AccessPoint.SECURITY_NONE ? "开放"
                : "加密 " + AccessPoint.getSecurityText(getContext(), ap.getSecurityType()));
        ((TextView) view.findViewById(R.id.text_ap_info)).setText(ap.getSummary() == null ? info
                : info + "  " + ap.getSummary());
        return view;
    }
}
