/*
 * Says whether ads can be requested by checking for an active network that is connected. It
 * returns false if the connectivity service or the active network is missing.
 */
package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether ads can be asked for: a network is connected.
 */
public class AdReadyCheck {

    public static boolean isReady(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
