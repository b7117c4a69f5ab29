/*
 * Holds one shared map from connection type codes to heartbeat intervals and answers lookups for a
 * CommuType. getInstance creates the instance on its first call, stores the Context and builds the
 * map. The map starts with defaults of 120 for each listed type and 300 for WiFi, then is
 * reconciled with a JSON string that PreferenceStore keeps under push_heart_freq_key. getInterval
 * reads whichever map that step left in place.
 */
package com.alibaba.tcms.heartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.PreferenceStore;
import com.alibaba.tcms.network.CommuType;
import com.alibaba.tcms.parser.IntegerMapParser;
import com.alibaba.tcms.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatManager {
	/**
	 * 日志的tag
	 */
	private final static String TAG = "a";
	private Context context;
	public static HeartbeatManager instance = null;
	/**
	 * 心跳间隔时间，一个map来定义
	 */

	private Map<Integer, Integer> heartIntervals = null;

	private HeartbeatManager() {
	}

	/**
	 * 构造心跳单例
	 */
	public static synchronized HeartbeatManager getInstance(Context context) {
		if (instance == null) {
			instance = new HeartbeatManager();
			// Set before initHeartIntervals runs, because that method reads preferences through
			// instance.context.
			instance.context = context;
			initHeartIntervals();
		}
		return instance;
	}

	private static void initHeartIntervals() {
		Logger.info(TAG, "beagin init heartMap------");
		instance.heartIntervals = new HashMap<Integer, Integer>();
		instance.heartIntervals.put(CommuType.COMMU_3GWAP.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_CMWAP.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_CTWAP.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_NET.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_UNIWAP.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_WIFI.getTypeCode(), 300);
		instance.heartIntervals.put(CommuType.COMMU_3GNET.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_CMNET.getTypeCode(), 120);
		instance.heartIntervals.put(CommuType.COMMU_UNINET.getTypeCode(), 120);

		String heatJson = PreferenceStore.getInstance().getString(instance.context, "push_heart_freq_key", "");
		Logger.info(TAG, "heatJson is:" + heatJson);
		// Nothing is stored yet, so the defaults are serialized and saved, and later starts parse
		// them back.
		if (TextUtils.isEmpty(heatJson) || heatJson.equals("{}")) {
			heatJson = IntegerMapParser.getInstance().serialize(instance.heartIntervals);
			PreferenceStore.getInstance().putString(instance.context, "push_heart_freq_key", heatJson);
		} else {
			Map<Integer, Integer> hearMap = IntegerMapParser.getInstance()
					.parse(heatJson);
			// An empty parse result clears the stored string; the defaults stay in use, and the
			// next first call saves them again.
			if (hearMap.isEmpty()) {
				PreferenceStore.getInstance().putString(instance.context, "push_heart_freq_key", "");
			} else {
				// The stored map replaces the defaults entirely, so a type it omits gets null from
				// getInterval.
				instance.heartIntervals = hearMap;
			}
		}
	}

	/**
	 * 获取通信类型的心跳间隔
	 */
	public Integer getInterval(CommuType ct) {
		int code = ct.getTypeCode();
		return heartIntervals.get(code);
	}
}
