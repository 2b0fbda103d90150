package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

public class AccessPointCursor extends CursorWrapper {
    public AccessPointCursor(Cursor cursor) {
        super(cursor);
    }

    /** The stored password of the current row. */
    public String a() {
        return getString(getColumnIndexOrThrow("password"));
    }
}
