/*
 * Runs off the UI thread to check free storage and then the account, and replies to the handler
 * with one string code: "2" when space is too low, otherwise "1" or "0" from the account check.
 */
package com.ixsalia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.pay.account.AccountChecker;

final class QuotaCheckThread extends Thread {
	/**
	 * 回复消息的接收者
	 */
	final Handler replyHandler;
	final Context context;

	QuotaCheckThread(Handler replyHandler, Context context) {
		this.replyHandler = replyHandler;
		this.context = context;
	}

	@Override
	public void run() {
		// Minimum free bytes needed; below this the account check is skipped.
		double preservefreebyte = 20480;// 预留空间
		// 存储路径
		String path = AccountChecker.getStoragePath();
		double availbleByte = UpgradeUtil.getAvailableSpace(path);
		Message msg = new Message();
		if (availbleByte < preservefreebyte) {// 不足预留空间
			msg.obj = "2";
			replyHandler.sendMessage(msg);
			return;
		}

		String shopid = new IxsaliaPreferenceManager(context).getUserId();
		if (!shopid.equals("") && !shopid.equals(null)) {
			long shopidLong = Long.parseLong(shopid);
		}

		boolean checkresult = AccountChecker.checkAccount(context, false);
		msg.obj = checkresult ? "1" : "0";
		replyHandler.sendMessage(msg);
	}
}
