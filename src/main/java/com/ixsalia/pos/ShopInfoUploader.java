/*
 * Background thread that posts the saved client id and shop id to the push upload address, and
 * skips the request when no client id is stored.
 */
package com.ixsalia.pos;

import android.content.Context;

import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.HashMap;

public class ShopInfoUploader extends Thread{
	private Context context;
	
	public ShopInfoUploader(Context context){
		this.context = context;
	}
	
	@Override
	public void run(){
		IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
		String clientId = preferenceManager.getClientId();
		if(clientId == null){
			// The preference manager is closed on this early return and also on the normal path,
			// before any network call.
			preferenceManager.close();
			return;
		}
		String shopId = preferenceManager.getShopId();
		preferenceManager.close();
		HashMap<String,String> params = new HashMap<>();
		params.put("clientId", clientId);
		params.put("shopId", shopId);
		HttpRequestUtil.post(ServerUrls.pushUploadUrl, context, params);
	}
	
	
}
