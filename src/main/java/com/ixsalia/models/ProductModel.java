/*
 * Maps the T_PRODUCT table and runs the shop-scoped product reads and writes a point-of-sale app
 * needs: checks before insert and edit, lookups, stock changes, marking products deleted and
 * filling in shortcut keys. Methods configure the inherited query state (selectColumns, setTable,
 * setWhere, or setUpdateWhere with putUpdateValue) and then call read() or update(). Each method
 * sets the clauses it relies on before reading, and closes any cursor it opens itself. Many
 * queries keep only the current shop's rows whose nProductStatus is 600001 or 600002. Duplicate
 * checks branch on LQKVersion.getProjectType(), with separate rules for types 1 and 2.
 */
package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.util.ShortcutKeyGenerator;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import app.pay.settings.PosSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Table is T_PRODUCT
 */
public class ProductModel extends BaseModel {
	/**
	 * Each constant ties a typed Java handle to a T_PRODUCT column name. The spare columns get
	 * their meaning from use below: sSpareField1 is compared with nStockQty for low stock,
	 * sSpareField2 and sSpareField4 receive shortcut keys, and sSpareField3 is written by
	 * updateSpareField3.
	 */
	public final static DbTableModel.Column<Long> id = DbTableModel.Column.longColumn("_id");
	public final static DbTableModel.Column<Long> shopId = DbTableModel.Column.longColumn("nShopID");

	public final static DbTableModel.Column<Double> stockQty = DbTableModel.Column.doubleColumn("nStockQty");

	public final static DbTableModel.Column<Long> currency = DbTableModel.Column.longColumn("nCurrency");

	public final static DbTableModel.Column<Long> userId = DbTableModel.Column.longColumn("nUserID");

	public final static DbTableModel.Column<String> sText = DbTableModel.Column.stringColumn("sText");
	public static final DbTableModel.Column<Long> productStatus = DbTableModel.Column.longColumn("nProductStatus");
	public final static DbTableModel.Column<Double> showPrice = DbTableModel.Column.doubleColumn("fShowPrice");

	public final static DbTableModel.Column<Long> productUnit = DbTableModel.Column.longColumn("nProductUnit");

	public final static DbTableModel.Column<String> supplier = DbTableModel.Column.stringColumn("sSupplier");

	public final static DbTableModel.Column<Long> updateFlag = DbTableModel.Column.longColumn("nUpdateFlag");

	public final static DbTableModel.Column<Long> isUpdated = DbTableModel.Column.longColumn("nIsUpdated");

	public final static DbTableModel.Column<String> platform = DbTableModel.Column.stringColumn("sPlatform");

	public final static DbTableModel.Column<String> productNumber = DbTableModel.Column.stringColumn("sProductNumber");

	public final static DbTableModel.Column<Long> foodCategory = DbTableModel.Column.longColumn("nFoodCategory");
	public static final DbTableModel.Column<String> sProductName = DbTableModel.Column.stringColumn("sProductName");

	public static final DbTableModel.Column<String> productDescription = DbTableModel.Column.stringColumn("sProductDescription");

	public static final DbTableModel.Column<Long> productType = DbTableModel.Column.longColumn("nProductType");

	public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");

	public static final DbTableModel.Column<Double> salePrice = DbTableModel.Column.doubleColumn("fSalePrice");

	public static final DbTableModel.Column<Double> discountSalePrice = DbTableModel.Column.doubleColumn("fDiscountSalePrice");

	public static final DbTableModel.Column<Double> stockPrice = DbTableModel.Column.doubleColumn("fStockPrice");

	public static final DbTableModel.Column<Double> buyPrice = DbTableModel.Column.doubleColumn("fBuyPrice");

	public static final DbTableModel.Column<String> barcode = DbTableModel.Column.stringColumn("sBarcode");

	public static final DbTableModel.Column<String> image = DbTableModel.Column.stringColumn("sImage");

	public final static DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
	public final static DbTableModel.Column<String> spareString2 = DbTableModel.Column.stringColumn("sSpareField2");
	public final static DbTableModel.Column<String> spareString3 = DbTableModel.Column.stringColumn("sSpareField3");
	public final static DbTableModel.Column<String> spareString4 = DbTableModel.Column.stringColumn("sSpareField4");
	public final static DbTableModel.Column<String> spareString5 = DbTableModel.Column.stringColumn("sSpareField5");
	public final static DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.longColumn("nSpareField1");
	public final static DbTableModel.Column<Long> spareLong2 = DbTableModel.Column.longColumn("nSpareField2");
	public final static DbTableModel.Column<Long> spareLong3 = DbTableModel.Column.longColumn("nSpareField3");
	public final static DbTableModel.Column<Long> spareLong4 = DbTableModel.Column.longColumn("nSpareField4");
	public final static DbTableModel.Column<Long> spareLong5 = DbTableModel.Column.longColumn("nSpareField5");
	public final static DbTableModel.Column<Double> spareDouble1 = DbTableModel.Column.doubleColumn("fSpareField1");
	public final static DbTableModel.Column<Double> spareDouble2 = DbTableModel.Column.doubleColumn("fSpareField2");
	public final static DbTableModel.Column<Double> spareDouble3 = DbTableModel.Column.doubleColumn("fSpareField3");
	public final static DbTableModel.Column<Double> spareDouble4 = DbTableModel.Column.doubleColumn("fSpareField4");
	public final static DbTableModel.Column<Double> spareDouble5 = DbTableModel.Column.doubleColumn("fSpareField5");

	/**
	 * Assigned in the static block at the end of the class, which runs after all the column
	 * constants above are initialised, so none of its entries is null.
	 */
	public static final Collection<DbTableModel.Column> COLUMNS;

	public ProductModel(Context context) {
		super(context);
	}

	/**
	 * Row holder for T_PRODUCT built from COLUMNS; findById fills one per matching row through
	 * DbTableModel.initFromCursor.
	 */
	public static class ProductRecord extends DbTableModel.Table {
		public ProductRecord() {
			super("T_PRODUCT", COLUMNS);
		}
	}

	@Override
	public boolean create() {
		// Stays false when validation rejects the row, so no insert is attempted.
		boolean bCreate = false;

		if (validateForCreate()) {
			bCreate = super.create();
			// This hook runs whenever validation passed, whether or not the insert succeeded.
			needsSyncAfterCreate();
		}

		return bCreate;
	}

	/** A product edit, refused by validateForUpdate (name or product number taken). */
	@Override
	public boolean update() {
		return super.update();
	}

	/**
	 * Kept as a string so initShortcutKeys can bind it as a query argument, while markDeleted
	 * parses it into an integer column value.
	 */
	@NonNull
	private final String deletedStatus = "600003";

	/**
	 * Marks the product deleted (deletedStatus), with a new operation time so the upload takes it;
	 * true when its row was marked.
	 */
	public boolean markDeleted(String id) {
		ContentValues values = new ContentValues();
		// Integer.valueOf turns the string into a number, so the column receives an integer rather
		// than text.
		values.put("nProductStatus", Integer.valueOf(deletedStatus));
		values.put("nOperationTime", System.currentTimeMillis());
		// Matches on _id alone and returns true when at least one row was changed.
		return getDatabase().update("t_product", values, "_id=?", new String[]{id}) > 0;
	}

	/**
	 * 返回商品对应的属性Id
	 */
	public String getAttributeGroupIds(String productId) {
		// Stays empty when no row matches, for example when the product's status is not 600001 or
		// 600002.
		String resultString = "";
		selectColumns("tp._id,ext.sSpareField9 attributeGroupIDs");
		// Left join, so a product with no T_PRODUCT_EXT1 row is still found, with a null
		// attributeGroupIDs.
		setTable(" t_product tp left join t_product_ext1  ext on tp._id = ext._id ");
		setWhere("tp._id=? and tp.nShopID=?  and (tp.nProductStatus=600001 or tp.nProductStatus=600002) ", new String[]{"" + productId, getShopId()});
		Cursor cursor = super.read();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				resultString = cursor.getString(cursor.getColumnIndex("attributeGroupIDs"));
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return resultString;
	}

	public ArrayList<ProductRecord> findById(String productId) {
		// Matches by id and shop only, with no status filter, so rows marked deleted are returned
		// too.
		setWhere("_id = ? and nShopID = ?", new String[]{productId, getShopId()});
		Cursor cursor = read();
		if (cursor == null) {
			// A null cursor is reported as an exception rather than as an empty list.
			throw new NullPointerException("wrong sql");
		}
		ArrayList<ProductRecord> records = new ArrayList<>();
		while (cursor.moveToNext()) {
			ProductRecord productRecord = new ProductRecord();
			DbTableModel.initFromCursor(cursor, productRecord);
			records.add(productRecord);
		}
		cursor.close();
		return records;
	}

	// productType 为逗号分隔的商品分类 id 列表
	public Cursor queryByProductTypes(String productType) {
		// Example: "3, 5" gives args {shopId, "3", "5"} and placeholders "?,?"; each id is trimmed
		// and bound rather than written into the SQL.
		String[] typeIds = productType.split(",");
		String[] args = new String[typeIds.length + 1];
		args[0] = getShopId();
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < typeIds.length; i++) {
			if (i > 0) {
				placeholders.append(',');
			}
			placeholders.append('?');
			args[i + 1] = typeIds[i].trim();
		}
		setWhere(" nShopID=? and nProductType in ( " + placeholders + " ) and ( nProductStatus=600001 or nProductStatus=600002 )", args);
		return super.read();
	}

	public ArrayList<Product> refreshProductNames(ArrayList<Product> arProduct, @NonNull HashMap<Long, String> mapRefund) {
		ArrayList<Product> arResult = new ArrayList<>();
		String strWhere, strProductName, attributeGroupIds;
		Product product, refreshed;
		Cursor c;
		int nSize = arProduct.size();
		// The map is cleared first, so afterwards it holds only this call's renames: product id to
		// current database name, for names that differ from the caller's.
		mapRefund.clear();
		if (nSize > 0) {
			// Column order matters: the reads below use positions 0 to 4 (id, name, status, type,
			// sSpareField5).
			selectColumns("tp._id,tp.sProductName,tp.nProductStatus,tp.nProductType,tp.sSpareField5,ext.sSpareField9 attributeGroupIDs");
			setTable(" t_product tp left join t_product_ext1  ext on tp._id = ext._id ");
			for (int i = 0; i < nSize; i++) {
				product = arProduct.get(i);
				long nProductId = product.getID();
				strWhere = "tp._id=? and tp.nShopID=?  and (tp.nProductStatus=600001 or tp.nProductStatus=600002) ";
				setWhere(strWhere, new String[]{"" + nProductId, getShopId()});
				c = super.read();
				// A product that is missing, in another shop or outside the two statuses is left
				// out, so the result can be shorter than the input.
				if (c.moveToFirst()) {
					strProductName = c.getString(1);
					if (!strProductName.equals(product.getName())) {
						mapRefund.put(nProductId, strProductName);
					}

					// The database supplies id, name, status and type; the price, extra and addons
					// are carried over from the caller's product.
					refreshed = new Product(c.getLong(0), strProductName, c.getString(4), product.getPrice(), c.getInt(2), c.getLong(3));
					attributeGroupIds = c.getString(c.getColumnIndex("attributeGroupIDs"));
					refreshed.setAttributeGroupIds(attributeGroupIds);
					refreshed.setExtra(product.getExtra());
					refreshed.setAddons(product.getAddons());
					arResult.add(refreshed);
				}
				c.close();
			}
		}
		return arResult;
	}

	/**
	 * Counts this shop's rows with nFoodCategory 1 and status 600001; true when the count is above
	 * zero.
	 */
	public boolean hasFoodItems() {
		selectColumns("count(*)");
		setWhereClause("nFoodCategory=1 and nProductStatus=600001 and nShopID=" + getShopId());

		Cursor c = super.read();
		c.moveToFirst();
		boolean hasFood = c.getInt(0) > 0;
		c.close();

		return hasFood;
	}

	/**
	 * Returns false without querying when there are no column values or no id; otherwise true when
	 * whereSameUniqueValuesExcept matches any row.
	 */
	private boolean existsForColumns(String[] columnNames, String columnValues) {
		if (columnNames == null || columnNames.length == 0) {
			return false;
		}
		if (columnValues == null) {
			return false;
		}
		whereSameUniqueValuesExcept(columnNames, columnValues);
		Cursor cursor = read();
		boolean hasValidData = cursor.moveToFirst();
		cursor.close();

		return hasValidData;
	}

	/**
	 * Returns false for a null array; otherwise true when whereSameUniqueValues matches any row.
	 */
	private boolean existsForArgs(String[] arguments) {
		if (arguments == null) {
			return false;
		}
		whereSameUniqueValues(arguments);
		Cursor cursor = read();
		boolean hasValidData = cursor.moveToFirst();
		cursor.close();
		return hasValidData;
	}

	/**
	 * Either argument being null means no query and false.
	 */
	private boolean existsForPair(String columnName, String pairs) {
		if (columnName == null) {
			return false;
		}
		if (pairs == null) {
			return false;
		}
		whereSameUniqueValueExcept(columnName, pairs);
		Cursor cursor = read();
		boolean hasValidData = cursor.moveToFirst();
		cursor.close();
		return hasValidData;
	}

	/**
	 * Unlike the sibling checks, this one also handles a null cursor and closes it in a finally
	 * block.
	 */
	private boolean existsForKey(String primaryKey) {
		if (primaryKey == null) {
			return false;
		}
		whereSameUniqueValue(primaryKey);
		Cursor cursor = read();
		boolean hasValidData = false;
		if (cursor != null) {
			try {
				hasValidData = cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		}

		return hasValidData;
	}

	/**
	 * Used during edits: id is passed along so the product being edited can be excluded from the
	 * scale-code match.
	 */
	public boolean isScaleCodeTaken(String scaleCode, String id) {
		if (scaleCode == null) {
			return false;
		}
		whereSameScaleCodeExcept(scaleCode, id);
		Cursor cursor = read();
		boolean hasValidData = cursor.moveToFirst();
		cursor.close();
		return hasValidData;
	}

	/**
	 * Used during creation: there is no own row to exclude, so any match counts as a duplicate.
	 */
	protected boolean isScaleCodeDuplicate(String scaleCode) {
		if (scaleCode == null) {
			return false;
		}
		whereSameScaleCode(scaleCode);
		Cursor cursor = read();
		boolean hasValidData = cursor.moveToFirst();
		cursor.close();
		return hasValidData;
	}

	protected boolean validateForCreate() {

		// For project type 1, the pair of values in uniqueColumns[0] and uniqueColumns[1] must be
		// new, and so must the scale code when scales are enabled and a code is set.
		if (LQKVersion.getProjectType() == 1) {
			if (existsForArgs(new String[]{getFieldValue(uniqueColumns[0]), getFieldValue(uniqueColumns[1])})) {
				setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit));
				return false;
			}
			final String scale_code = super.getFieldValue(scaleCodeColumn);
			if (PosSettings.getInstance().isScaleEnabled() && !com.ixsalia.util.ToastUtil.isEmpty(scale_code)) {
				if (isScaleCodeDuplicate(scale_code)) {
					setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit_scale_code));
					return false;
				}
			}
		}else if(LQKVersion.getProjectType() == 2){
			// For project type 2, only uniqueColumns[0] is checked, followed by the product
			// number; isDuplicateProductNumber sets its own error message.
			if (existsForKey( getFieldValue(uniqueColumns[0]))) {
				setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit));
				return false;
			}
			String productNumber = getFieldValue("sProductNumber");
			if (isDuplicateProductNumber(productNumber, null)) {
				return false;
			}
		}

		// Any other project type passes with no checks.
		return true;
	}
	/**
	 * 如果已存在相同的品名->则不需要保存
	 * "产品编码" 允许空，但是不允许重复
	 */
	protected boolean validateForUpdate() {
		// Starts true; each failed check clears it and sets the error message.
		boolean bUpdate = true;

		if (LQKVersion.getProjectType() == 1) {
			String names[] = {super.getFieldValue(uniqueColumns[0]), super.getFieldValue(uniqueColumns[1])};
			String id = getFieldValue(super.getIdColumn());
			// The name check runs only when both unique values are present; otherwise control
			// falls through to the scale-code check.
			if (names[0] != null && names[1] != null && existsForColumns(names, id)) {
				bUpdate = false;
				setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit));
			}else {
				if (bUpdate && PosSettings.getInstance().isScaleEnabled()) {
					final String scale_code = super.getFieldValue(scaleCodeColumn);
					// A null scale code makes isScaleCodeTaken return false before any query, so
					// an empty code never blocks the edit.
					if (isScaleCodeTaken(scale_code, id) && !ToastUtil.isEmpty(scale_code)) {
						bUpdate = false;
						setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit_scale_code));
					}
				}
			}
		}else if(LQKVersion.getProjectType() == 2){
			String productName = super.getFieldValue(uniqueColumns[0]);
			String id = getFieldValue(super.getIdColumn());
			// Passes the name value and this row's id, so a name held only by the product being
			// edited is not a conflict.
			if (existsForPair(productName, id)) {
				bUpdate = false;
				setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit));
			} else {
				// The product-number check runs only after the name check has passed.
				String productNumber = getFieldValue("sProductNumber");
				if (isDuplicateProductNumber(productNumber, id)) {
					bUpdate = false;
				}
			}
		}
		return bUpdate;
	}

	/**
	 * 判断该商品编号是否被占用
	 */
	private boolean isDuplicateProductNumber(String productNumber,String id) {
		boolean bUpdate = false;
		// A null or empty product number is allowed and skips the query, matching the rule that
		// the code may be blank.
		if ( productNumber != null && productNumber.length()!=0 ) {
			String strWhere = " nShopID=" + getShopId() + " and sProductNumber=? and (nProductStatus=600001 or nProductStatus=600002 )";
			String[] args;
			// During an edit the row's own id is excluded, so keeping an unchanged number is not
			// reported as a duplicate.
			if (id!=null) {
				strWhere += " and _id!=?";
				args = new String[]{productNumber, id};
			} else {
				args = new String[]{productNumber};
			}
			super.setWhere(strWhere, args);
			Cursor cursor = read();
			bUpdate = cursor.moveToFirst();
			cursor.close();
			if (bUpdate) {
				setErrorMessage(mContext.getString(com.ixsalia.infrastructure.R.string.pos_product_exit_code));
				// Also records the failure in productNumberValid, so callers can tell a number
				// clash from a name clash.
				productNumberValid = false;
			}
		}
		return bUpdate;
	}

	/**
	 * Starts true; in this class it is only ever set, to false, by isDuplicateProductNumber.
	 */
	public boolean productNumberValid = true;

	/**
	 * Hook called by create() after validation; this implementation does nothing and returns
	 * false.
	 */
	protected boolean needsSyncAfterCreate() {
		return false;
	}

	public boolean updateSpareField3(long productId, String payTypeID) {
		setTable(" t_product ");
		// The update is limited to the given product id within the current shop; the result of the
		// inherited update() is returned.
		setUpdateWhere("_id=? and nSHopID=?",new String[]{""+productId, getShopId()});
		putUpdateValue("sSpareField3",payTypeID);
		return super.update();
	}

	protected Cursor buildSearchCursor(String productTypeId, String productName, boolean virtural_product_with_attributes) {
		// Builds the filter step by step; only the type id is bound as an argument, the search
		// text is placed inside the LIKE patterns.
		StringBuilder tWHERE = new StringBuilder("(nProductStatus=600001 or nProductStatus=600002) ");
		ArrayList<String> whereArgs = new ArrayList<>();
		// A null type id means products of every type are searched.
		if (productTypeId != null) {
			tWHERE.append(" and nProductType=?");
			whereArgs.add(productTypeId);
		}
		// An empty name skips the text filter; otherwise the same text is matched inside name,
		// sText and product number.
		if (!"".equals(productName)) {
			// Single quotes are doubled to fit the quoted SQL literal, e.g. O'Neil becomes
			// O''Neil.
			productName = productName.replace("'", "''");
			tWHERE.append(" and (sProductName like '%" + productName + "%' or sText like '%" + productName + "%' or sProductNumber like '%" + productName + "%')");
		}
		// When the flag is set only nFoodCategory 0 is listed; otherwise categories 0 and 2.
		if (virtural_product_with_attributes) {
			tWHERE.append(" and nFoodCategory=0 ");
		} else {
			tWHERE.append(" and (nFoodCategory=0 or nFoodCategory=2)");
		}

		// The shop column is qualified with the table name because the joined T_PRODUCT_EXT1 table
		// also has columns, such as _id.
		tWHERE.append(" and T_PRODUCT.nShopID=" + getShopId());
		setWhere(tWHERE.toString(), whereArgs.toArray(new String[0]));
		setTable(" T_PRODUCT left join T_PRODUCT_EXT1 on T_PRODUCT_EXT1._id = T_PRODUCT._id ");
		return super.read();
	}

	public boolean hasLowStockFoodItems() {

		selectColumns("count(*)");
		// A food item counts as low when its stock is at or below the threshold stored in
		// fSpareField1.
		setWhereClause("nFoodCategory=1 and nProductStatus=600001 and nStockQty<=fSpareField1 and nShopID=" + getShopId());

		Cursor c = super.read();
		c.moveToFirst();
		boolean hasLowFood = c.getInt(0) > 0;
		c.close();

		return hasLowFood;
	}

	/**
	 * Copies the sale price into the discount price wherever the discount is null, zero or an
	 * empty string, for the current shop only.
	 */
	public void fillDiscountSalePrice() {
		final String strUpdateSQL = "update t_product set fDiscountSalePrice=fSalePrice," + getUpdateFlagSql()
				+ " where (fDiscountSalePrice is null or fDiscountSalePrice=0 or fDiscountSalePrice='') and nShopID=" + getShopId();
		getDatabase().execSQL(strUpdateSQL);
	}

	public double getStockQty(long productId) {
		selectColumns("nStockQty");
		setWhere("_id=? and nShopID=?", new String[]{"" + productId, getShopId()});
		Cursor cursor = super.read();
		// Returns 0 when no row matches the id in this shop.
		double qty = 0;
		if (cursor.moveToFirst()) {
			qty = cursor.getDouble(0);
		}
		cursor.close();
		return qty;
	}

	public boolean addStockQty(long productId, double addStock) {
		try {
			// ifnull makes a missing stock count as 0, e.g. null plus 2.5 gives 2.5; a negative
			// addStock lowers the stock.
			final String strUpdateSQL = "update t_product set nStockQty=ifnull(nStockQty, 0)+" + addStock + "," + getUpdateFlagSql()
					+ " where _id=" + productId + " and nShopID=" + getShopId();
			getDatabase().execSQL(strUpdateSQL);
			return true;
		} catch (Throwable e) {
			// Any failure in building or running the statement is printed and reported as false.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same as loadProductsWithOptions with an empty addon list, so no addons are attached.
	 */
	public ArrayList<Product> loadProducts(ArrayList<Long> arProductId, ArrayList<String> arProductName, @NonNull HashMap<Long, String> mapRefund) {
		return loadProductsWithOptions(arProductId, arProductName, mapRefund, new ArrayList<>());
	}

	public ArrayList<Product> loadProductsWithOptions(ArrayList<Long> arProductId, ArrayList<String> arProductName, @NonNull HashMap<Long, String> mapRefund, ArrayList<ArrayList<ProductAddon>> productSelectedAddon) {
		ArrayList<Product> arResult = new ArrayList<>();
		Product product;
		Cursor c;
		String strWhere, strProductName;
		long nProductId, nParentId;
		int nSize = arProductId.size();
		// Cleared first; after the loop it maps product id to current database name wherever the
		// caller's name no longer matches.
		mapRefund.clear();
		if (nSize > 0) {
			// Two extra columns come from the parent product, reached through
			// T_PRODUCT_EXT1.nSpareField4, both joins limited to the current shop.
			selectColumns("tp._id,tp.sProductName,tp.nProductStatus,tp.nProductType,tp.sSpareField5,tpetp.sProductName multiPortionParentName,tpetp._id multiPortionParentID");
			setTable(" t_product tp\n" +
					"\n" +
					" left join T_PRODUCT_EXT1 tpe on \n" +
					"tp._id = tpe._id and tpe.nShopID=" + getShopId() + "\n" +
					"\n" +
					" left join t_product tpetp on \n" +
					"tpe.nSpareField4  = tpetp._id and tpetp.nShopID=" + getShopId() + "\n");
			for (int i = 0; i < nSize; i++) {
				nProductId = arProductId.get(i);
				strWhere = "tp._id=? and tp.nShopID=? and (tp.nProductStatus=600001 or tp.nProductStatus=600002) ";

				setWhere(strWhere, new String[]{"" + nProductId, getShopId()});

				c = super.read();
				if (c.moveToFirst()) {

					strProductName = c.getString(1);
					// The name list is read at the same index as the id list, so both lists must
					// be aligned and equally long.
					String productName = arProductName.get(i);
					nProductId = c.getLong(0);
					// With no parent row the id is null; the code treats a parsed value of 0 or
					// less as having no parent.
					nParentId = StringUtils.parseLong(c.getString(c.getColumnIndex("multiPortionParentID")));
					String parentName = c.getString(c.getColumnIndex("multiPortionParentName"));

					if (nParentId > 0) {
						// A portion's name matches either alone or as parent-portion, e.g. parent
						// Pizza and portion Large accept Pizza-Large.
						if (!strProductName.equals(productName) &&
								!String.format("%s-%s", parentName, strProductName).equals(productName)) {
							mapRefund.put(nProductId,strProductName);
						}
						// For a portion the returned product carries the parent's id and name; the
						// portion itself is stored through setPortionProductId and a one-item
						// portions list.
						product = new Product(nParentId, parentName, c.getString(4), c.getInt(2), c.getLong(3));
						// Addons are read at the same index i, so a non-empty addon list must have
						// an entry for each id.
						if (!productSelectedAddon.isEmpty()
								&& !productSelectedAddon.get(i).isEmpty()) {
							product.setAddons(productSelectedAddon.get(i));
						}
						product.setPortionProductId(nProductId);
						ArrayList<Product> parents = new ArrayList<>();
						parents.add(new Product(nProductId, strProductName, "", 0d, 0d, "", 0d));
						product.setPortions(parents);
					} else {
						if (!strProductName.equals(productName)) {
							mapRefund.put(nProductId,strProductName);
						}
						// A product without a parent is built from its own row.
						product = new Product(c.getLong(0), strProductName, c.getString(4), c.getInt(2), c.getLong(3));
						if (!productSelectedAddon.isEmpty()
								&& !productSelectedAddon.get(i).isEmpty()) {
							product.setAddons(productSelectedAddon.get(i));
						}
					}
					arResult.add(product);
				}
				c.close();
			}
		}
		return arResult;
	}

	/**
	 * Override of the base class hook; this model returns true.
	 */
	protected boolean allowsBatchUpdate() {
		return true;
	}


	/**
	 * Builds the query through the inherited selectById and returns the open cursor for the caller
	 * to close.
	 */
	public Cursor queryProductById(long productId){
		selectById(productId,false);
		return super.read();
	}

	@Nullable
	public long[] getProductTypesByIds(long[] productIds){
		selectColumns("_id,nProductType");
		// The ids are joined into the IN list as text; only the shop id is bound.
		String eq = "_id in (" + StringUtils.join(",", productIds) + ")  and nShopID=? ";
		setWhere(eq, new String[]{getShopId()});
		Cursor c = super.read();
		if (c != null) {
			// The array length equals the number of matched rows, so ids that are unknown or from
			// another shop shorten it, and values come in cursor order.
			long[] longs = new long[c.getCount()];
			int position = 0;
			while (c.moveToNext()) {
				longs[position] = c.getLong(c.getColumnIndex("nProductType"));
				position++;
			}

			c.close();

			return longs;
		}
		return null;
	}

	/**
	 * Returns an empty string when no row matches or when any exception is thrown during the
	 * lookup.
	 */
	public String getSpareField1ById(long productId){
		Cursor c;
		String strProductName = "";
		try {
			String strProductId = String.valueOf(productId);
			String strWhere = " nShopID=?  and _id=? ";
			String [ ]strColumns = new  String[]{getShopId(),strProductId};
			setWhere(strWhere, strColumns);
			c = super.read();
			if (c.moveToNext()) {
				strProductName= c.getString(c.getColumnIndex("sSpareField1"));
			}
			if (c != null) {
				c.close();
			}
		}catch (Exception e){

		}
		return strProductName;
	}

	public boolean initShortcutKeys() {
		long start = System.currentTimeMillis();
		selectColumns("_id,sProductName");
		boolean successful = true;
		// Selects this shop's rows of food category 0 or 2, without the deleted status, that lack
		// either shortcut-key column.
		setWhere("(sSpareField2 is null or sSpareField2 = '' or sSpareField4 is null or sSpareField4 = '')  and nProductStatus!=? and nShopID=? and (nFoodCategory=0 or nFoodCategory=2)",
				new String[]{deletedStatus, getShopId()});

		Cursor c = read();

		int nCount = c.getCount();
		ToastUtil.println("初始化商品数字快捷键数量："+nCount);
		if (nCount > 0) {
			// All key writes run in one transaction, which is marked successful only if every row
			// updated.
			beginTransaction();
			ShortcutKeyGenerator generator = ShortcutKeyGenerator.getInstance();
			while (c.moveToNext()) {
				// Each product name goes through ShortcutKeyGenerator, which returns a primary and
				// a secondary key string.
				ShortcutKeyGenerator.ShortcutKeys result = generator.generate(c.getString(1));
				putUpdateValue("sSpareField2", result.primaryKeys);
				putUpdateValue("sSpareField4", result.secondaryKeys);
				setUpdateWhere("_id=? and nShopID=?", new String[]{"" + c.getLong(0), getShopId()});
				// The loop stops at the first update that fails, leaving the transaction unmarked
				// before endTransaction.
				if (!update()) {
					successful = false;
					break;
				}
			}
			ToastUtil.println( ("初始化商品数字快捷键一共耗时：" + (System.currentTimeMillis() - start) ));
			if (successful) {
				setTransactionSuccessful();
				ToastUtil.println("初始化商品数字快捷键成功了");
			}
			endTransaction();
		}
		c.close();

		return successful;
	}

	static {
		// The list order sets the column order handed to every ProductRecord.
		ArrayList<DbTableModel.Column> columns = new ArrayList<>();
		columns.add(id);
		columns.add(shopId);
		columns.add(sProductName);
		columns.add(productDescription);
		columns.add(productType);
		columns.add(productStatus);
		columns.add(showPrice);
		columns.add(buyPrice);
		columns.add(stockPrice);
		columns.add(salePrice);
		columns.add(barcode);
		columns.add(image);
		columns.add(productUnit);
		columns.add(stockQty);
		columns.add(currency);
		columns.add(userId);
		columns.add(sText);
		columns.add(updateFlag);
		columns.add(supplier);
		columns.add(isUpdated);
		columns.add(nOperationTime);
		columns.add(platform);
		columns.add(productNumber);
		columns.add(discountSalePrice);
		columns.add(foodCategory);
		columns.add(sSpareField1);
		columns.add(spareString2);
		columns.add(spareString3);
		columns.add(spareString4);
		columns.add(spareString5);
		columns.add(nSpareField1);
		columns.add(spareLong2);
		columns.add(spareLong3);
		columns.add(spareLong4);
		columns.add(spareLong5);
		columns.add(spareDouble1);
		columns.add(spareDouble2);
		columns.add(spareDouble3);
		columns.add(spareDouble4);
		columns.add(spareDouble5);
		// Wrapped as unmodifiable, so callers cannot change the shared column list.
		COLUMNS = Collections.unmodifiableCollection(columns);
	}
}
