/*
 * Wraps a blacklist query cursor and reads the current row's ssid and bssid columns by name.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

public class BlackListCursor extends CursorWrapper {
    public BlackListCursor(Cursor cursor) {
        super(cursor);
    }

    public String getSsid() {
        // Looks the column up on every call. It throws IllegalArgumentException if the cursor has
        // no such column.
        return getString(getColumnIndexOrThrow("ssid"));
    }

    public String getBssid() {
        return getString(getColumnIndexOrThrow("bssid"));
    }
}
