package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.RecordStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 自定义窗口窗口点击率
 * 
 *
 */
public class WindowClickModel extends WindowModel {

	public WindowClickModel(Context context) {
		super(context);
	}

	//把所有自定义页面的点击量都设为0
	public boolean resetClickTimes() {
		// Only windows whose sWindowType is 'new' are reset; other window types keep their counts.
		setUpdateField("nClicktimes", "0");
		setUpdateCondition("sWindowType='new'", new String[0]);
		return update();
	}
	
	/**
	 * 调整自定义窗口的点击量
	 * @param windowId
	 * @param changedClickTimes
	 * @param increase 点击量增加还是点击量递减
	 * @return 最后一次更新的结果
	 */
	public boolean adjustClickTimes(String windowId, int changedClickTimes,
			boolean increase) {
		// Holds the clicked window first, then each ancestor up to the root; every one of them
		// gets the same change.
		ArrayList<RecordStamp> windows = loadParentChain(windowId);
		boolean successful = true;
		boolean everyUpdateSuccessful = false;
		getDatabase().beginTransaction();
		try {
			int size = windows.size();
			for (int i = 0; i < size; i++) {
				int newClicktimes = windows.get(i).getRecordCount();
				if (increase) {
					newClicktimes += changedClickTimes;
				} else {
					newClicktimes -= changedClickTimes;
				}
				
				setUpdateField("nClicktimes", newClicktimes + "");
				String id = windows.get(i).getRecordId()+"";
				setUpdateCondition("_id = ? and sWindowType='new'", new String[]{id});
				everyUpdateSuccessful = update();

				if (successful)
					successful = everyUpdateSuccessful & successful;
			}
			// Commits only if every update returned true; otherwise endTransaction rolls the whole
			// chain back.
			if (successful && everyUpdateSuccessful)
				getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			everyUpdateSuccessful = false;
		}finally {
			getDatabase().endTransaction();
		}
		// Returns the last row's update result only, or false when an update threw.
		return everyUpdateSuccessful;
	}
	
	/**
	  * 批量增加自定义窗口的点击量
	  * @param updatePages 要增加点击量的自定义窗口_id列表
	  * @return
	  */
	public boolean adjustClickTimesBatch(HashMap<String, Integer> updatePages) {
		Set<Map.Entry<String, Integer>> updatePageSet = updatePages.entrySet();
		for (Map.Entry<String, Integer> updatePage : updatePageSet) {
			// Each entry commits in its own transaction, and the result is always true.
			adjustClickTimes(updatePage.getKey(), updatePage.getValue(), true);
		}
		return true;
	}
	
	/**
	 * 根据id获取RecordStamp对象
	 * @param id
	 * @return
	 */
	public RecordStamp findById(String id) {
		setSelectFields("_id,nClicktimes,nParentID");
		setQueryCondition("_id = ? and sWindowType='new'",
				new String[]{id} );
		Cursor cursor = read();
		RecordStamp recordStamp = null;
		// With no match the result stays null; with several rows the last one wins.
		while (cursor.moveToNext()) {
			recordStamp = new RecordStamp(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2));
		}
		cursor.close();
		return recordStamp;
	}
	
	/**
	 * Window type of the rows that hold feature settings: sWindowName is the setting's
	 * identifier and nClickTimes its count.
	 */
	private static final String SETTING_TYPE = "setting";

	private static long lastSettingId;

	/**
	 * Row id of a new setting: the current time, moved on when settings are added within the same
	 * millisecond.
	 */
	private static synchronized long nextSettingId(long now) {
		lastSettingId = Math.max(now, lastSettingId + 1);
		return lastSettingId;
	}

	/**
	 * True while the current shop has no setting rows yet.
	 */
	public boolean needsInit() {
		setSelectFields("count(*)");
		setQueryCondition("sWindowType=? and nShopID=?", new String[]{SETTING_TYPE, getShopId()});
		Cursor cursor = read();
		boolean empty = !cursor.moveToFirst() || cursor.getInt(0) == 0;
		cursor.close();
		return empty;
	}

	/**
	 * Stores each identifier with its count in one transaction; false (and nothing stored) when
	 * one of them fails. An empty map stores nothing and returns true.
	 */
	public boolean initSettings(Map<String, Integer> settings) {
		boolean successful = true;
		getDatabase().beginTransaction();
		try {
			for (Map.Entry<String, Integer> setting : settings.entrySet()) {
				if (!saveSetting(setting.getKey(), setting.getValue(), true)) {
					successful = false;
					break;
				}
			}
			if (successful) {
				getDatabase().setTransactionSuccessful();
			}
		} finally {
			getDatabase().endTransaction();
		}
		return successful;
	}

	/**
	 * Sets the count of the setting identify. With add, a setting not stored yet is created;
	 * without it only a stored setting is changed (false when there is none).
	 */
	public boolean saveSetting(String identify, int count, boolean add) {
		long now = System.currentTimeMillis();
		if (getSetting(identify) == null) {
			if (!add) {
				return false;
			}
			ContentValues values = new ContentValues();
			values.put("_id", nextSettingId(now));
			values.put("sWindowName", identify);
			values.put("sWindowType", SETTING_TYPE);
			values.put("nClickTimes", count);
			values.put("nShopID", getShopId());
			values.put("nUserID", getUserId());
			values.put("sIsActive", "Y");
			values.put("nParentID", 0);
			values.put("nIsUpdated", 0);
			values.put("nOperationTime", now);
			values.put("sPlatform", "Android");
			try {
				return getDatabase().insertOrThrow(getTableName(), null, values) != -1;
			} catch (Exception e) {
				e.printStackTrace();
				setErrorMessage(e.getMessage());
				return false;
			}
		}
		setUpdateField("nClickTimes", String.valueOf(count));
		setUpdateField("nOperationTime", String.valueOf(now));
		setUpdateCondition("sWindowName=? and sWindowType=? and nShopID=?", new String[]{identify, SETTING_TYPE, getShopId()});
		return update();
	}

	/**
	 * The setting identify of the current shop (id, count, last change time), or null when it is
	 * not stored.
	 */
	public RecordStamp getSetting(String identify) {
		setSelectFields("_id,nClickTimes,nOperationTime");
		setQueryCondition("sWindowName=? and sWindowType=? and nShopID=?", new String[]{identify, SETTING_TYPE, getShopId()});
		Cursor cursor = read();
		RecordStamp recordStamp = null;
		if (cursor.moveToFirst()) {
			recordStamp = new RecordStamp(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2));
		}
		cursor.close();
		return recordStamp;
	}

	/**
	 * 加载自定义页面链
	 * @param windowId 点击自定义页面的Id
	 * @return
	 */
	public ArrayList<RecordStamp> loadParentChain(String windowId) {
		String parentId = windowId;
		RecordStamp rsTemp = null;
		ArrayList<RecordStamp> list = new ArrayList<RecordStamp>();
		// Stops only at parent id "0"; a missing link makes the whole result null. Example: 5 → 3
		// → 0 gives [5, 3].
		while(!parentId.equals("0")) {
			rsTemp = findById(parentId);
			if (null == rsTemp) {
				return null;
			}
			list.add(rsTemp);
			// findById stores nParentID as the third RecordStamp value, which is read back here
			// through getRecordTime.
			parentId = rsTemp.getRecordTime()+"";
		}
		return list;
	}
}
