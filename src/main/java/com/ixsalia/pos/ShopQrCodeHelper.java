/*
 * Builds the shop QR code file path under the app's data directory from the package name and the
 * saved shop id, without touching the file.
 */
package com.ixsalia.pos;

import android.content.Context;

import com.ixsalia.util.IxsaliaPreferenceManager;

public class ShopQrCodeHelper {
	public static String getQrCodePath(Context context){
		IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
		String shopId = preferenceManager.getShopId();
		String filePath = "/data/data/" + context.getPackageName() + "/shopQRcode_" + shopId;
		preferenceManager.close();
		return filePath; 
	}
}
