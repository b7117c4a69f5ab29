/*
 * Sets up the database-table model for window rows: its init override names the table t_window,
 * marks _id as the id field, and stores the eighteen column names as a JSONArray in
 * modelProperties.
 */
package com.ixsalia.models;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自定义窗口
 * 
 *
 */
public class WindowModel extends DbTableModel {

	public WindowModel(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		 
		setTableName("t_window");
		setIdFieldName("_id");
		try 
		{
			// org.json reads these unquoted names as strings; if parsing fails,
			// IXSALIA_FIELD_NAMES is left unset.
			JSONArray array = new JSONArray("[_id,sText," +
					"nShopID,nUserID,nUpdateFlag,sWindowName,sWindowType," +
					"sClassName,sTableName,sIsActive,nSortNo,sDbTemplateID," +
					"fVersion,nIsUpdated,nOperationTime,sPlatform,nParentID,nClickTimes]");
			modelProperties.put("IXSALIA_FIELD_NAMES", array);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
