/*
 * Describes t_tax_product rows as typed columns and loads rows for the current shop by _id.
 * getTaxProductsById sets a where clause, reads, and fills one TaxProductRow per cursor row before
 * closing the cursor. TaxProductRow takes its column set from COLUMNS, while the table name,
 * primary key and field list used in queries come from TaxProductBase.init.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TaxProduct extends TaxProductBase {
	public static final Column<Long> rowId = longColumn("_id");
	public static final Column<Long> taxId = longColumn("nTaxID");
	public static final Column<Long> nProductID = longColumn("nProductID");
	public static final Column<Long> updateFlag = longColumn("nUpdateFlag");
	public static final Column<String> isActive = stringColumn("sIsActive");
	public static final Column<Long> nShopID = longColumn("nShopID");
	public static final Column<Long> nUserID = longColumn("nUserID");
	public static final Column<Long> dateTime = longColumn("nDateTime");
	/**
	 * Typed Integer, so nIsUpdated is read as an int rather than a long.
	 */
	public static final Column<Integer> isUpdated = intColumn("nIsUpdated");
	public static final Column<Long> nOperationTime = longColumn("nOperationTime");
	public static final Column<String> platform = stringColumn("sPlatform");

	/**
	 * These are the same eleven fields, in the same order, as IXSALIA_FIELD_NAMES in
	 * TaxProductBase. Both lists must change together.
	 */
	public static final Collection<Column> COLUMNS;

	static {
		List<Column> c = new ArrayList<>();
		c.add(rowId);
		c.add(taxId);
		c.add(nProductID);
		c.add(updateFlag);
		c.add(isActive);
		c.add(nShopID);
		c.add(nUserID);
		c.add(dateTime);
		c.add(isUpdated);
		c.add(nOperationTime);
		c.add(platform);
		// Unmodifiable, because every TaxProductRow shares this single collection.
		COLUMNS = Collections.unmodifiableCollection(c);
	}

	/**
	 * id is bound as text, and there is no sIsActive filter, so inactive rows are included. The
	 * method returns an empty list when no row matches and throws NullPointerException if read
	 * yields null.
	 */
	public ArrayList<TaxProduct.TaxProductRow> getTaxProductsById(String id) {
		setWhere("_id = ? and nShopID = ?", new String[] { id, getShopId() });
		Cursor cursor = read();
		if (cursor == null) {
			throw new NullPointerException("wrong sql");
		}
		ArrayList<TaxProduct.TaxProductRow> data = new ArrayList<>();
		while (cursor.moveToNext()) {
			TaxProduct.TaxProductRow row = new TaxProduct.TaxProductRow();
			fill(cursor, row);
			data.add(row);
		}
		cursor.close();
		return data;
	}

	/**
	 * Row holder for T_TAX_PRODUCT built on COLUMNS, used as the fill target in
	 * getTaxProductsById.
	 */
	public static class TaxProductRow extends Table {
		public TaxProductRow() {
			super("T_TAX_PRODUCT", COLUMNS);
		}
	}

	public TaxProduct(Context context) {
		super(context);
	}
}
