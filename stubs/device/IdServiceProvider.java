// Stand-in for the device's ID services: serves the values put into it, each under the last
// segment of its URI, in a "value" column, and tells observers when one changes.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class IdServiceProvider extends ContentProvider {
    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Ignores projection, selection and sort order; the cursor has one value row or none.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
        if (values.containsKey(uri.getLastPathSegment())) {
            cursor.addRow(new Object[] {values.get(uri.getLastPathSegment())});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        values.put(uri.getLastPathSegment(), contentValues.getAsString("value"));
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    /**
     * Stores even a new value and always counts one row.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        insert(uri, contentValues);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return values.remove(uri.getLastPathSegment()) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
