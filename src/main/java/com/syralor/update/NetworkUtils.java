/*
 * Reports whether the active network is Wi-Fi or mobile data, as read from the system
 * ConnectivityManager.
 */
package com.syralor.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static boolean isType(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null and both checks give false, so offline counts as
        // neither Wi-Fi nor mobile.
        return info != null && info.getType() == type;
    }

    public static boolean isWIFI(Context context) {
        return isType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobile(Context context) {
        return isType(context, ConnectivityManager.TYPE_MOBILE);
    }
}
