/*
 * Configures the t_tax_product table name, the _id primary key and the stored field list, and
 * stamps nOperationTime on every update.
 */
package com.ixsalia.models;

import android.content.Context;

import org.json.JSONException;

public class TaxProductBase extends DbTableModel{
	public TaxProductBase(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		setTableName("t_tax_product");
		setPrimaryKey("_id");
		// A JSONException is only printed, so init finishes without the field list.
		try {
			config.put(
					"IXSALIA_FIELD_NAMES",
					"_id,nTaxID,nProductID,nUpdateFlag,sIsActive,nShopID,nUserID,nDateTime,nIsUpdated,nOperationTime,sPlatform");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean update() {

		// The current time in milliseconds is stored as a decimal string before super.update, so
		// the write includes it.
		putValue("nOperationTime", ""+System.currentTimeMillis());
		return super.update();}
}
