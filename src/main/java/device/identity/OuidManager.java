/*
 * Checks once at init whether the shared provider supports the device, keeps that result in static
 * IdentityState, and then answers support queries or fetches the "OUID" value; both getters throw
 * until init has run.
 */
package device.identity;

import android.content.Context;

import deviceid.DeviceIdHelper;
import deviceid.IdentityState;

public abstract class OuidManager {
	public static void init(Context context) {
		// Calling init again checks support again and overwrites the stored flag.
		IdentityState.supported = DeviceIdHelper.Provider.sInstance.checkSupported(context.getApplicationContext());
		IdentityState.initialized = true;
	}

	public static boolean isSupported() {
		if (IdentityState.initialized) {
			return IdentityState.supported;
		}
		throw new RuntimeException("SDK Need Init First!");
	}

	public static String getOuid(Context context) {
		if (IdentityState.initialized) {
			return DeviceIdHelper.Provider.sInstance.getValue(context.getApplicationContext(), "OUID");
		}
		throw new RuntimeException("SDK Need Init First!");
	}
}
