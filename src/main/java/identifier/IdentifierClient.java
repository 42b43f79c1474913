/*
 * A lazily made singleton over the application context. It reads the identifier once at creation
 * and registers a content observer on the identifier's URI, built with this client, a request id
 * and the key. notifyChange rereads the value only for that request id, so getIdentifier returns
 * the cached value, while isLimited queries the provider on every call.
 */
package identifier;

import android.content.Context;
import android.net.Uri;

import deviceid.DeviceIdHelper;

/**
 * The device's identifier service, a content provider. The identifier is read once and read again
 * each time the device tells that it changed.
 */
public class IdentifierClient {
    public static final String AUTHORITY = "identifier.service";
    private static final int REQUEST_IDENTIFIER = 1;
    private static final String KEY_IDENTIFIER = "identifier";

    private static IdentifierClient sInstance;

    private final Context context;
    private String identifier;

    private IdentifierClient(Context context) {
        this.context = context;
        identifier = read(KEY_IDENTIFIER);
        context.getContentResolver().registerContentObserver(uri(KEY_IDENTIFIER), false,
                new IdentifierObserver(this, REQUEST_IDENTIFIER, KEY_IDENTIFIER));
    }

    public static synchronized IdentifierClient getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            sInstance = new IdentifierClient(context.getApplicationContext());
        }
        return sInstance;
    }

    private static Uri uri(String key) {
        return Uri.parse("content://" + AUTHORITY + "/" + key);
    }

    private String read(String key) {
        return DeviceIdHelper.readValue(context, uri(key));
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isLimited() {
        // A missing value reads as null, which parseBoolean turns into false; only "true", in any
        // letter case, gives true.
        return Boolean.parseBoolean(read("limited"));
    }

    public void notifyChange(int requestId, String key) {
        if (requestId == REQUEST_IDENTIFIER) {
            identifier = read(key);
        }
    }
}
