/*
 * Reports whether the device has an active network that ConnectivityManager marks as available,
 * returning false for a null context, a missing service or no active network.
 */
package com.pingan.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTools
{

    public static String TAG = "NetWorkTools";

    /*
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context)
    {
        if (context == null)
        {
            return false;
        }

        ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con == null) {
            return false;
        }

        NetworkInfo networkInfo = con.getActiveNetworkInfo();

        if (networkInfo != null)
        {
            // Only isAvailable is checked, not whether the network is connected.
            return networkInfo.isAvailable();
        }
        return false;
    }

}
