/*
 * Requests runtime permissions only on API level 23 or later; on older devices it does nothing and
 * no result callback arrives, as permissions there are granted at install.
 */
package permission;

import android.app.Activity;
import android.os.Build;

import base.PermissionBase;

public abstract class PermissionHelper extends PermissionBase {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
