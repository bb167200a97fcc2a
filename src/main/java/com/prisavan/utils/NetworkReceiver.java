/*
 * Listens for connectivity broadcasts and reports the current network type to a single listener.
 * The two-argument constructor registers the receiver at once, and the caller must later call
 * unregister.
 */
package com.prisavan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class NetworkReceiver extends BroadcastReceiver {

    private Context    context;
    /**
     * Holds -1 when there is no connected network, otherwise the ConnectivityManager type
     * constant; it is updated on every broadcast.
     */
    public  int        networkType;
    public  NetworkListener listener;

    /**
     * Leaves context null, so this instance is never registered and unregister does nothing.
     */
    public NetworkReceiver() {

    }

    public NetworkReceiver(Context context, NetworkListener listener) {
        this.context = context;
        this.listener = listener;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // onReceive ignores the action and reads the live network state, so this extra action
        // simply triggers a fresh check.
        filter.addAction("com.bkquestionbank_institute");
        this.context.registerReceiver(this, filter);
    }

    public void unregister() {
        // Unregistering a receiver that is not registered throws, so a second call is caught here.
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);//调用可视化圈选 监听广播

        ConnectivityManager cm      = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        NetworkInfo        activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            networkType = -1;
        } else {
            networkType = activeNetInfo.getType();
        }

        // Called on every broadcast, even when the type is unchanged.
        if (listener != null) {
            listener.onNetworkChanged(networkType);
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(int networkType);
    }
}
