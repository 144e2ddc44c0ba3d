/*
 * Turns connectivity broadcasts into a callback. onReceive ignores other actions, reads the
 * failover and no-connectivity extras, logs the active network, and passes the connected and
 * failover flags to the listener given at construction.
 */
package com.renlenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlenix.utils.Logger2;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkChangeListener listener;

    public ConnectivityChangeReceiver(ConnectivityManager connectivityManager, NetworkChangeListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.debug("action: "+action);
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) return;
        try {
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            // A missing extra counts as connected; the active NetworkInfo below is only logged and
            // does not affect this flag.
            boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if(null!=netInfo) {
                Logger2.debug("Active Network Info: Type: " + netInfo.getTypeName() + ", connected: " + netInfo.isConnected());
            }else{
                Logger2.debug( "No Active Network");
            }
            if(listener!=null){
                listener.onNetworkChanged(connected, isFailover);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed so they do not escape onReceive.
            String locMsg = "Exception msg: "+e.getMessage()+", locMsg: "+e.getMessage();
            Logger2.error( locMsg);
        }

    }
    /**
     * Both arguments come straight from the broadcast extras, not from the queried active network.
     */
    public interface NetworkChangeListener {
        void onNetworkChanged(final boolean connected, final boolean isFailover);
    }
}
