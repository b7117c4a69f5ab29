/*
 * Reports the active network and whether it is connected or still connecting; no active network
 * counts as not connected.
 */
package com.alibaba.tcms.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 本例使用到的几个API都需要权限：
 * ACCESS_NETWORK_STATE 
 */
public class NetworkUtil {
	
	public static NetworkInfo getActiveNetwork(Context context){
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conn.getActiveNetworkInfo();
	}
	
	public static boolean isNetworkConnected(Context context){
			NetworkInfo network= NetworkUtil.getActiveNetwork(context);
			if(network==null){
				return false;				
			}else{
				// Connecting counts as connected here, so a link still being set up returns true.
				return network.isConnectedOrConnecting();
			}
	}
}
