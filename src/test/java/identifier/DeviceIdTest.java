/*
 * Exercises the device ID readers against IdServiceProvider, which is registered under each
 * authority only in the tests that need it. The tests cover OuidManager's need for init and a
 * provider, IdentifierUtils following a changing identifier, and PermissionHelper passing its
 * request to the activity.
 */
package identifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import device.IdServiceProvider;
import device.identity.OuidManager;
import deviceid.DeviceIdHelper;
import permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The device's OUID and identifier, and permission requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The device sets key to value in its service at authority. */
    private void deviceSets(String authority, String key, String value) {
        // Writes through the content resolver; the later assertions show that the registered
        // provider serves the value back under the value column.
        ContentValues values = new ContentValues();
        values.put("value", value);
        context.getContentResolver().insert(Uri.parse("content://" + authority + "/" + key), values);
    }

    @Test
    public void ouidNeedsInitAndTheDeviceService() {
        // Before init, both calls throw.
        assertThrows(RuntimeException.class, OuidManager::isSupported);
        assertThrows(RuntimeException.class, () -> OuidManager.getOuid(context));

        // With no provider registered, init finds the service unsupported.
        OuidManager.init(context);
        assertFalse(OuidManager.isSupported());

        Robolectric.setupContentProvider(IdServiceProvider.class, DeviceIdHelper.AUTHORITY);
        deviceSets(DeviceIdHelper.AUTHORITY, "OUID", "ouid-1");
        // Init runs again after the provider is registered, because the earlier result was found
        // without it.
        OuidManager.init(context);
        assertTrue(OuidManager.isSupported());
        assertEquals("ouid-1", OuidManager.getOuid(context));
    }

    @Test
    public void identifierFollowsTheDevice() {
        Robolectric.setupContentProvider(IdServiceProvider.class, IdentifierClient.AUTHORITY);
        deviceSets(IdentifierClient.AUTHORITY, "identifier", "id-1");
        deviceSets(IdentifierClient.AUTHORITY, "limited", "true");

        assertEquals("id-1", IdentifierUtils.getIdentifier(context));
        assertTrue(IdentifierUtils.isLimited(context));

        // A change the device makes after the first read must show up in the next getIdentifier.
        deviceSets(IdentifierClient.AUTHORITY, "identifier", "id-2");
        assertEquals("id-2", IdentifierUtils.getIdentifier(context));
    }

    @Test
    public void permissionsAreRequestedFromTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Request code 7 must reach the activity unchanged, together with the same permission
        // array.
        PermissionHelper.requestPermissions(activity, permissions, 7);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }
}
