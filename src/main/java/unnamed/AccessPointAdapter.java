/*
 * Builds the four action rows for AccessPointDialog from string resources;
 * AccessPointItemClickListener reads the tapped position as the action.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sd.wifilocating.R;

/**
 * The rows of actions that AccessPointDialog offers for one access point; a row's position is
 * its ACTION_ value.
 */
public class AccessPointAdapter extends ArrayAdapter<String> {

    /**
     * The values are row positions, so they must stay 0 to 3 in the order of LABELS.
     */
    public static final int ACTION_CONNECT = 0;
    public static final int ACTION_CONNECT_BACKGROUND = 1;
    public static final int ACTION_DETAIL = 2;
    public static final int ACTION_BLACKLIST = 3;

    private static final int[] LABELS = {R.string.dialogs_action_connect,
            R.string.dialogs_action_connect_background, R.string.dialogs_action_detail,
            R.string.dialogs_action_blacklist};

    /**
     * Private, so rows are only filled by create.
     */
    private AccessPointAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public static AccessPointAdapter create(Context context, AccessPoint accessPoint) {
        AccessPointAdapter adapter = new AccessPointAdapter(context);
        // Added in LABELS order, so position 0 is connect and 3 is blacklist.
        for (int label : LABELS) {
            adapter.add(context.getString(label));
        }
        return adapter;
    }
}
