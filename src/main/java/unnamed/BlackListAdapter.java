/*
 * Feeds the blacklist list view from an in-memory list that setItems replaces or extends. Each
 * row's remove button carries its Item as a tag, so one shared click listener can tell which
 * network to remove.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.BlackListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the blacklist: the network's SSID and a remove button whose click goes to the item listener.
 */
public class BlackListAdapter extends BaseAdapter {
    /**
     * One blacklisted network. The bssid identifies the row to delete and the ssid is the text
     * shown.
     */
    public static class Item {
        public final String ssid;
        public final String bssid;

        public Item(String ssid, String bssid) {
            this.ssid = ssid;
            this.bssid = bssid;
        }
    }

    private final BlackListActivity activity;
    private final View.OnClickListener itemListener;
    private final List<Item> items = new ArrayList<Item>();

    public BlackListAdapter(BlackListActivity activity, BlackListItemListener itemListener) {
        this.activity = activity;
        this.itemListener = itemListener;
    }

    /**
     * With append false the list is cleared first, so page 0 replaces the earlier rows and later
     * pages add to them. The list view redraws in both cases.
     */
    public void setItems(List<Item> newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the text, tag and listener below are set again for every position,
        // not only when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_blacklist, parent, false);
        }
        Item item = items.get(position);
        ((TextView) convertView.findViewById(R.id.text_ssid)).setText(item.ssid);
        View remove = convertView.findViewById(R.id.btn_remove);
        remove.setTag(item);
        remove.setOnClickListener(itemListener);
        return convertView;
    }
}
