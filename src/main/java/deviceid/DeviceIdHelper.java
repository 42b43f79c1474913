/*
 * Reads values from the provider under the deviceid.service authority. checkSupported only probes
 * whether that provider exists, getValue turns a key into a content URI for readValue, and
 * IdentifierClient reuses readValue for its own authority.
 */
package deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads the device's ID service, a content provider that serves each value under its key. */
public class DeviceIdHelper {
    public static final String AUTHORITY = "deviceid.service";

    public static class Provider {
        /**
         * Built when Provider is first touched, so the instance is made lazily and only once.
         */
        public static final DeviceIdHelper sInstance = new DeviceIdHelper();
    }

    public boolean checkSupported(Context context) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(AUTHORITY);
        if (client == null) {
            return false;
        }
        client.close();
        return true;
    }

    public String getValue(Context context, String key) {
        return readValue(context, Uri.parse("content://" + AUTHORITY + "/" + key));
    }

    /** The "value" column of the first row at uri, or null when there is none. */
    public static String readValue(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null. A result with no value column makes
            // getColumnIndexOrThrow throw, and the finally block still closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("value")) : null;
        } finally {
            cursor.close();
        }
    }
}
