/*
 * Watches a content URI and forwards each onChange to IdentifierClient.notifyChange with the
 * request id and key fixed at construction, logging an error instead when no client was given.
 */
package identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    private IdentifierClient client;
    private int requestId;
    private String key;

    public IdentifierObserver(IdentifierClient client, int requestId, String key) {
        // With no Handler, onChange runs directly on the thread delivering the notification rather
        // than being posted to a looper.
        super(null);
        this.client = client;
        this.requestId = requestId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.client != null) {
            this.client.notifyChange(this.requestId, this.key);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
