/*
 * Reports connectivity through the ConnectivityManager of the Context given at construction, and
 * checks again on each call.
 */
package com.altarel.chat.rooms.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConDetector {

    private Context context;

    public ConDetector(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, and that counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
