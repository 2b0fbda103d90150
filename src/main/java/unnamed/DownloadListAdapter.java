/*
 * Shows DownloadListActivity's item list as rows with the file name, formatted size, progress bar
 * and progress text. The list is fetched on every call and no copy is held, so changes to it
 * appear when the list view redraws.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.DownloadListActivity;

/**
 * The rows of the download list (DownloadListActivity.getItems): name, size and progress.
 */
public class DownloadListAdapter extends BaseAdapter {
    private final Context context;
    private final DownloadListActivity activity;

    public DownloadListAdapter(Context context, DownloadListActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's current list, so the count matches it at the moment of the call.
        return DownloadListActivity.getItems(activity).size();
    }

    @Override
    public DownloadItem getItem(int position) {
        // The list's elements are cast to DownloadItem here.
        return (DownloadItem) DownloadListActivity.getItems(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only for a new row. Recycled rows get every field set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        }
        // Every field is written for every row, since a recycled view keeps the previous row's
        // values. A progress of 42 shows "42%", and 100 or more shows the finished string.
        DownloadItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_name)).setText(item.fileName);
        ((TextView) convertView.findViewById(R.id.text_size)).setText(Formatter.formatFileSize(context, item.size));
        ((ProgressBar) convertView.findViewById(R.id.progress_download)).setProgress(item.progress);
        ((TextView) convertView.findViewById(R.id.text_progress)).setText(item.progress >= 100
                ? context.getString(R.string.download_finished) : item.progress + "%");
        return convertView;
    }
}
