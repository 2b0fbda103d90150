/*
 * Wraps a cursor over saved access points and reads the password column of the current row.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

public class AccessPointCursor extends CursorWrapper {
    public AccessPointCursor(Cursor cursor) {
        super(cursor);
    }

    /** The stored password of the current row. */
    public String getPassword() {
        // Throws IllegalArgumentException when the query's projection left out the password
        // column.
        return getString(getColumnIndexOrThrow("password"));
    }
}
