package com.renlenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A snapshot of connectivity. Values change only when refresh() runs, and a constructed instance
 * reports all false until then.
 */
public final class NetworkStatus {

	//-----------------------------------------------------
	// interface
	
	public boolean isConnected() { return connected; } 
	/**
	 * True for any active connection other than wifi, for example mobile.
	 */
	public boolean isNotWifiConnected() { return connected && !wifiConnected; }
	public boolean isMobileConnected() { return mobileConnected; }
	public boolean isWifiConnected() { return wifiConnected; }
		
	//-----------------------------------------------------
	// shortucts
	
	static public boolean isConnected(Context context) { return create(context).isConnected(); }
	/**
	 * Each static shortcut builds and refreshes a new instance, so every call queries the
	 * ConnectivityManager again.
	 */
	static public boolean isNotWifiConnected(Context context) { return create(context).isNotWifiConnected(); }
	static public boolean isMobileConnected(Context context) { return create(context).isMobileConnected(); }
	static public boolean isWifiConnected(Context context) { return create(context).isWifiConnected(); }
	
	//-----------------------------------------------------
	// construction 
	
	public NetworkStatus(Context context) {
		this.context = context;
	}
	
	static private NetworkStatus create(Context context) {
		NetworkStatus result = new NetworkStatus(context);
		result.refresh();
		return result;
	}
	
	//-----------------------------------------------------
	// internals
	
	private boolean connected;
	private boolean wifiConnected;
	private boolean mobileConnected;
	private Context context;
	
	public void refresh() {
		ConnectivityManager cm = 
		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// connected reflects the active network, while wifi and mobile are checked per type, so
		// more than one flag can be true at once.
		connected = activeNetwork != null && activeNetwork.isConnected();
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifiConnected = wifi != null && wifi.isConnected();
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		mobileConnected = mobile != null && mobile.isConnected();
	}
}
