/*
 * Checks whether the device has a connected active network. A missing ConnectivityManager and no
 * active network both count as offline, so callers get false rather than an exception.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Device state the network layer checks before a request. */
public final class CommonModel {

    private CommonModel() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
