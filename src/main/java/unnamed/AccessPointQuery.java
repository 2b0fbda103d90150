/*
 * Queries WifiProvider's access point URI through the ContentResolver and wraps the result as an
 * AccessPointCursor.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Looks up the saved access points.
 */
public class AccessPointQuery {
    public AccessPointCursor query(ContentResolver resolver, String[] projection, String selection,
                                   String[] selectionArgs, String sortOrder) {
        Cursor cursor = resolver.query(WifiProvider.ACCESS_POINT_URI, projection, selection, selectionArgs, sortOrder);
        // ContentResolver.query may return null, and that is passed on as null; the caller owns
        // the cursor and closes it.
        return cursor == null ? null : new AccessPointCursor(cursor);
    }
}
