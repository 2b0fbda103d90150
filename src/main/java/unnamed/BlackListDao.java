/*
 * Reads, adds and removes blacklist rows through the content resolver at
 * WifiProvider.BLACKLIST_URI. Reads are sorted by time, newest first.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The blacklisted networks, newest first.
 */
public class BlackListDao {
    public BlackListCursor query(ContentResolver resolver) {
        return query(resolver, WifiProvider.BLACKLIST_URI);
    }

    public BlackListCursor query(ContentResolver resolver, int page, int pageSize) {
        Uri uri = WifiProvider.BLACKLIST_URI.buildUpon()
                .appendQueryParameter("limit", page * pageSize + "," + pageSize).build();
        return query(resolver, uri);
    }

    private BlackListCursor query(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, "time DESC");
        // A null cursor from the resolver is passed on as null, so callers must check it before
        // reading.
        return cursor == null ? null : new BlackListCursor(cursor);
    }

    public void add(ContentResolver resolver, String ssid, String bssid) {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        values.put("bssid", bssid);
        // Queries sort on this time, so a new entry comes first.
        values.put("time", System.currentTimeMillis());
        resolver.insert(WifiProvider.BLACKLIST_URI, values);
    }

    public void remove(ContentResolver resolver, String bssid) {
        // Deletes every row that has this BSSID.
        resolver.delete(WifiProvider.BLACKLIST_URI, "bssid=?", new String[]{bssid});
    }
}
