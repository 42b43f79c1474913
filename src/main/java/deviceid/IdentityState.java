/*
 * Process-wide static flags that both start false.
 */
package deviceid;

/** What OuidManager.init found out about the device's ID service. */
public class IdentityState {
    public static boolean supported = false;
    public static boolean initialized = false;
}
