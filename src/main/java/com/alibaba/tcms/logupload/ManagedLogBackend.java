/*
 * Backend for non-main processes. It fills the shared AppInfo, starts LogManager with debug echo
 * on and registers the log alarms. Each send call then becomes a queued LogManager.log call, which
 * writes the line to the log file and optionally sends it on.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.Result2;
import com.alibaba.tcms.UserAccount;
import com.alibaba.tcms.network.NetworkMonitor;
import com.alibaba.tcms.util.SdkUtil;

import java.util.Properties;

public class ManagedLogBackend implements LogBackend {
	private LogAlarmManager logAlarmManager;
	@Override
	public void sendLogWithType(int type, String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties,
			boolean uploadAfter, String extra) {
		// Here the extra argument fills the appKeyOverride slot, and extraInfo stays null.
		LogManager.getInstance().log(type, category, label, firstArg,
				secondArg, thirdArg, properties, null,uploadAfter,extra);
		
	}
	@Override
	public void sendLog(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties,boolean uploadAfter) {
		sendLogWithType(2, category, label, firstArg, secondArg, thirdArg, properties, uploadAfter, null);
	}
	@Override
	public void init(Context context) {
		// These setters fill the same AppInfo object that LogManager.init picks up next; userId
		// stays unset when the account lookup fails.
		AppInfoManager.getInstance().fillPackageInfo(context);
		AppInfoManager.getInstance().setDeviceType(
				NetworkMonitor.getInstance().getLastType());
		String appkey = SdkUtil.getMetaDataValue(context, "appkey");
		AppInfoManager.getInstance().setAppKey(appkey);
		Result2<UserAccount> retAccount = ConnectionManager.getInstance().getUserAccount(context);
		if(retAccount.isSuccess()){
			String userId = retAccount.getData().userId;
			AppInfoManager.getInstance().setUserId(userId);
		}
		LogManager.getInstance().init(context);
		LogManager.getInstance().setDebug(true);
		logAlarmManager = LogAlarmManager.getInstance(context);
	}
	@Override
	public void uninit() {
		// Only LogManager is stopped; the alarm receivers stay registered.
		LogManager.getInstance().uninit();
		
	}
	@Override
	public void sendLogWithExtra(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties,
			boolean uploadAfter, String extra) {
		// Type 1, with extra passed as appKeyOverride.
		LogManager.getInstance().log(1, category, label,
				firstArg, secondArg, thirdArg, properties, null,uploadAfter,extra);
	}
	@Override
	public void sendLogWithTag(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties, String tag,
			boolean uploadAfter) {
		// Type 2, with the tag carried as extraInfo and no key override.
		LogManager.getInstance().log(2, category, label,
				firstArg, secondArg, thirdArg, properties, tag,uploadAfter,null);
	}
}
