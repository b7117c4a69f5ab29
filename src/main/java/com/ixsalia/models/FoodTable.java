/*
 * Maps rows of the t_food_table dining-table store for the current shop, and offers queries and
 * flag updates over them. Static Column constants describe each database column, and COLUMNS
 * gathers them in one fixed order. FoodTableRow hands that order to Table so that fill can copy a
 * cursor row into a row object. Most queries filter by getShopId() and the 'Y' active marker, set
 * a where clause through setWhere or setWhereClause, and then call read(), so a where clause must
 * be set right before each read. flagAllForUpdate and markUpdated change nUpdateFlag and
 * nIsUpdated directly with SQL, and create allows the insert only after a duplicate check that
 * reports a clash with a toast.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FoodTable extends ShopScopedModel {

	public static final Column<Long> id = longColumn("_id");
	public static final Column<Long> warehouseId = longColumn("nWarehouseID");
	public static final Column<String> warehouseName = stringColumn("sWarehouseName");
	public static final Column<String> tableNumber = stringColumn("sTableNumber");// 桌号
	public static final Column<String> tableName = stringColumn("sTableName");
	public static final Column<String> position = stringColumn("sPosition");
	/**
	 * Declared as a String column, so reads of nMaxPerson give text, not a number.
	 */
	public static final Column<String> maxPerson = stringColumn("nMaxPerson");
	public static final Column<String> sText = stringColumn("sText");
	public static final Column<String> textField1 = stringColumn("sField1");
	public static final Column<String> textField2 = stringColumn("sField2");
	public static final Column<String> textField3 = stringColumn("sField3");
	public static final Column<String> textField4 = stringColumn("sField4");
	public static final Column<String> textField5 = stringColumn("sField5");
	public static final Column<String> isActive = stringColumn("sIsActive");
	public static final Column<Integer> status = intColumn("nStatus");
	public static final Column<Long> updateFlag = longColumn("nUpdateFlag");
	public static final Column<Long> userId = longColumn("nUserID");
	public static final Column<Long> nShopID = longColumn("nShopID");
	public static final Column<Long> isUpdated = longColumn("nIsUpdated");
	public static final Column<Long> nOperationTime = longColumn("nOperationTime");
	public static final Column<String> platform = stringColumn("sPlatform");
	public static final Column<String> sSpareField1 = stringColumn("sSpareField1");
	public static final Column<String> spareField2 = stringColumn("sSpareField2");
	public static final Column<String> spareField3 = stringColumn("sSpareField3");
	public static final Column<String> spareField4 = stringColumn("sSpareField4");
	public static final Column<String> spareField5 = stringColumn("sSpareField5");
	public static final Column<Long> nSpareField1 = longColumn("nSpareField1");
	public static final Column<Long> spareLong2 = longColumn("nSpareField2");
	public static final Column<Long> spareLong3 = longColumn("nSpareField3");
	public static final Column<Long> spareLong4 = longColumn("nSpareField4");
	public static final Column<Long> spareLong5 = longColumn("nSpareField5");
	public static final Column<Double> spareDouble1 = doubleColumn("fSpareField1");
	public static final Column<Double> spareDouble2 = doubleColumn("fSpareField2");
	public static final Column<Double> spareDouble3 = doubleColumn("fSpareField3");
	public static final Column<Double> spareDouble4 = doubleColumn("fSpareField4");
	public static final Column<Double> spareDouble5 = doubleColumn("fSpareField5");

	/**
	 * Every FoodTableRow is built on this one shared collection, so its order is the column order
	 * that row objects see.
	 */
	public static final Collection<Column> COLUMNS;
	static {
		List<Column> c = new ArrayList<>();
		c.add(id);
		c.add(warehouseId);
		c.add(warehouseName);
		c.add(tableNumber);
		c.add(tableName);
		c.add(position);
		c.add(maxPerson);
		c.add(sText);
		c.add(textField1);
		c.add(textField2);
		c.add(textField3);
		c.add(textField4);
		c.add(textField5);
		c.add(isActive);
		c.add(status);
		c.add(updateFlag);
		c.add(userId);
		c.add(nShopID);
		c.add(isUpdated);
		c.add(nOperationTime);
		c.add(platform);
		c.add(sSpareField1);
		c.add(spareField2);
		c.add(spareField3);
		c.add(spareField4);
		c.add(spareField5);
		c.add(nSpareField1);
		c.add(spareLong2);
		c.add(spareLong3);
		c.add(spareLong4);
		c.add(spareLong5);
		c.add(spareDouble1);
		c.add(spareDouble2);
		c.add(spareDouble3);
		c.add(spareDouble4);
		c.add(spareDouble5);
		// The unmodifiable wrapper stops callers from adding or removing columns in the list that
		// all row objects share.
		COLUMNS = Collections.unmodifiableCollection(c);
	}

	public FoodTable(Context context) {
		super(context);
	}

	/**
	 * Returns false without querying when tableName or column is null. Otherwise it applies the
	 * whereAll filter, reads, and reports whether at least one row matched.
	 */
	private boolean existsWhereAll(String tableName, String column, String value) {
		if (tableName == null) {
			return false;
		}

		if (column == null) {
			return false;
		}

		whereAll(tableName, column, value);
		Cursor c = read();

		// moveToFirst is false on an empty cursor, so no match gives false, and the cursor is
		// closed before the result is returned.
		boolean result = c.moveToFirst();
		c.close();

		return result;
	}

	/**
	 * Same pattern as existsWhereAll, but with an equality filter on one column; a null column
	 * returns false without touching the database.
	 */
	private boolean existsWhere(String column, String value) {
		if (column == null) {
			return false;
		}

		whereEquals(column, value);
		Cursor c = read();

		boolean result = c.moveToFirst();
		c.close();

		return result;
	}

	/**
	 * 查询当前店铺中位于给定区域内的有效桌台。
	 *
	 * @param warehouseIds
	 *            以逗号分隔的区域id
	 */

	public Cursor queryByWarehouseIds(String warehouseIds) {
		// warehouseIds is pasted into the SQL text rather than bound, so it must already be a
		// comma-separated list of numbers; for example "3,7" gives nWarehouseID in ( 3,7 ).
		String sql = " nShopID=? and sIsActive='Y' and nWarehouseID in ( " + warehouseIds + " ) ";
		setWhere(sql, new String[] { getShopId() });
		return super.read();
	}

	/**
	 * warehouseId 大于0时只查询该区域的有效桌台，否则查询当前店铺所有有效桌台。
	 */
	protected Cursor queryByWarehouse(long warehouseId) {
		// The shop id and warehouseId are written into the clause as literals. A warehouseId of 0
		// or less returns every active table of the shop, while 5 adds " and nWarehouseID=5".
		StringBuilder sql = new StringBuilder(" sIsActive='Y'");
		sql.append("and nShopID="+getShopId());
		if (warehouseId > 0) {
			sql.append(" and nWarehouseID=" + warehouseId);
		}
		setWhereClause(sql.toString());
		return super.read();
	}

	public Cursor queryById(long id) {
		// The long id is bound as text through id + "".
		setWhere(" sIsActive='Y' and nShopID=? and _id=?", new String[]{getShopId(),id + ""});
		return super.read();
	}

	public Cursor queryByStatusTwo() {
		setWhere(" sIsActive='Y' and nShopID=? and nStatus=2", new String[]{getShopId()});
		return super.read();
	}

	/**
	 * 当前店铺的所有记录：nUpdateFlag为null时设为2，否则加100，并将nIsUpdated重置为0
	 */
	public void flagAllForUpdate() {
		SQLiteDatabase db = getWritableDatabase();
		// Touches every row of the shop, active or not. For example, a null flag becomes 2 and a
		// flag of 3 becomes 103, and each row's nIsUpdated is reset to 0.
		String sql = "UPDATE t_food_table set nUpdateFlag= (case when nUpdateFlag is null then 2 else nUpdateFlag+100 end),nIsUpdated=0 where nShopID = ?";
		db.execSQL(sql, new Object[] { getShopId() });
	}

	/**
	 * table is the _id value as text. There is no sIsActive filter, so inactive rows are returned
	 * too. The result is an empty list when nothing matches.
	 */
	public ArrayList<FoodTable.FoodTableRow> getTablesById(String table) {
		setWhere("_id = ? and nShopID = ?", new String[] { table, getShopId() });
		Cursor cursor = read();
		if (cursor == null) {
			throw new NullPointerException("wrong sql");
		}
		ArrayList<FoodTable.FoodTableRow> data = new ArrayList<>();
		// The cursor starts before the first row, so moveToNext visits each row exactly once.
		while (cursor.moveToNext()) {
			FoodTable.FoodTableRow row = new FoodTable.FoodTableRow();
			fill(cursor, row);
			data.add(row);
		}
		cursor.close();
		return data;
	}

	/**
	 * The duplicate check runs on tableNumber, and only if it passes does the inherited create()
	 * insert the values already set on the model. afterCreate runs whatever create() returned, and
	 * its own result is ignored.
	 */
	public boolean create(String tableNumber) {
		boolean result = false;

		if (checkNotDuplicate(tableNumber)) {
			result = super.create();
			afterCreate();

		} else {
			result = false;
		}

		return result;
	}

	public void markUpdated(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// Sets nIsUpdated to 1. A null or 0 nUpdateFlag becomes 1, and any other value, such as
		// 103, is kept.
		String sql = "UPDATE t_food_table set nIsUpdated = 1,nUpdateFlag=case when (nUpdateFlag is null or nUpdateFlag=0) then 1 else nUpdateFlag end  where _id = ? and nShopID = ?";
		db.execSQL(sql, new Object[] { id, getShopId() });
	}

	protected boolean checkNotDuplicate(String foodNumber) {
		// Looks for a row whose id-field column equals the given value, and reports a match with a
		// toast and false.
		if (existsWhere(columnName(DbTableModel.idField), foodNumber)) {
			showToast(mContext.getString(R.string.pos_product_exit));
			return false;
		}

		return true;
	}

	protected boolean checkNotDuplicateOnUpdate(String tableNumber) {
		// existsWhereAll receives the id field's column name as its first argument and the primary
		// key's column name as its second, with tableNumber as the value.
		if (existsWhereAll(
				super.columnName(DbTableModel.idField),
				columnName(super.getPrimaryKey()), tableNumber)) {
			showToast(mContext.getString(R.string.pos_product_exit));
			return false;
		}

		return true;
	}

	protected boolean allowsSync() {
		return true;
	}

	/**
	 * Always false here, and create ignores this value.
	 */
	protected boolean afterCreate() {
		return false;
	}

	/**
	 * Row holder bound to T_FOOD_TABLE and COLUMNS; getTablesById fills one of these per cursor
	 * row.
	 */
	public static class FoodTableRow extends Table {
		public FoodTableRow() {
			super("T_FOOD_TABLE", COLUMNS);
		}
	}
}
