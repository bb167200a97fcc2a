/*
 * Checks that a NetworkReceiver, registered by its constructor, reports the active network's type
 * through its callback on each connectivity broadcast. It reports -1 when that network is
 * disconnected, and it goes quiet after unregister.
 */
package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Registers a NetworkInfo for the type in the shadow ConnectivityManager and returns it, so a
     * caller can also make it the active one.
     */
    private NetworkInfo info(int type, boolean connected) {
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, connected);
        shadowOf(cm).setNetworkInfo(type, info);
        return info;
    }

    private void broadcast() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast now, so the receiver has reported before the next step or
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsTheConnectionTypeUntilUnregistered() {
        List<Integer> reported = new ArrayList<>();
        NetworkReceiver receiver = new NetworkReceiver(app, reported::add);
        info(ConnectivityManager.TYPE_MOBILE, false);
        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, true));
        broadcast();
        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, true));
        broadcast();
        // The active network is now disconnected, so -1 is reported even though the mobile entry
        // just set is still connected.
        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, false));
        broadcast();
        // A null entry for mobile still lets wifi be reported.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, true));
        broadcast();
        assertEquals(List.of(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1, ConnectivityManager.TYPE_WIFI), reported);

        receiver.unregister();
        // The second unregister must not throw, and later broadcasts add nothing.
        receiver.unregister();
        broadcast();
        assertEquals(4, reported.size());
    }
}
