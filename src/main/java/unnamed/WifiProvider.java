/*
 * Exposes two SQLite tables, access_point and blacklist, through a content provider. The matcher
 * maps each URI to a table name, and query, insert, update and delete then run directly on that
 * table. The database is only opened on the first getReadableDatabase or getWritableDatabase call,
 * so onCreate just builds the helper.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved access points (their passwords by BSSID) and the blacklisted networks. A query may
 * take a "limit" parameter ("offset,count").
 */
public class WifiProvider extends ContentProvider {
    public static final String AUTHORITY = "com.sd.wifilocating.provider";
    public static final Uri ACCESS_POINT_URI = Uri.parse("content://" + AUTHORITY + "/access_point");
    public static final Uri BLACKLIST_URI = Uri.parse("content://" + AUTHORITY + "/blacklist");

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Indexed by the match codes registered below: code 0 is access_point and code 1 is blacklist.
     * This order must stay in step with the addURI calls.
     */
    private static final String[] tables = {"access_point", "blacklist"};

    static {
        matcher.addURI(AUTHORITY, tables[0], 0);
        matcher.addURI(AUTHORITY, tables[1], 1);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "wifilocating.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // bssid is UNIQUE in both tables. That is what lets an insert with
                // CONFLICT_REPLACE replace the existing row for the same BSSID instead of adding a
                // second one.
                db.execSQL("CREATE TABLE access_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT UNIQUE, password TEXT, security INTEGER)");
                db.execSQL("CREATE TABLE blacklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT UNIQUE, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private String table(Uri uri) {
        int match = matcher.match(uri);
        // NO_MATCH is -1, so any URI other than the two registered paths is rejected before a
        // table is touched.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return tables[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The limit parameter is handed straight to SQLite. A URI ending access_point?limit=20,10
        // skips 20 rows and returns 10, and a URI without it gets null, which means no limit.
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On a bssid conflict, the old row is deleted and the new one inserted. The returned id is
        // therefore a new rowid, and it is -1 if the insert fails.
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
