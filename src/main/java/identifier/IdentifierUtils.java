/*
 * Static shortcuts that fetch the shared IdentifierClient for a context and return its limit flag
 * or its identifier string.
 */
package identifier;

import android.content.Context;

public abstract class IdentifierUtils {

    public static boolean isLimited(Context context) {
        return IdentifierClient.getInstance(context).isLimited();
    }

    public static String getIdentifier(Context context) {
        return IdentifierClient.getInstance(context).getIdentifier();
    }
}
