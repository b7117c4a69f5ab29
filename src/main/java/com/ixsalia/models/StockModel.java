/*
 * Defines the schema of the stock table as typed column descriptors, each bound to a database
 * column name, and gathers them into one fixed COLUMNS collection. It also holds in-memory
 * quantity, amount and price values for a stock record. Construction and table creation are handed
 * to StockTableBase, and create adds no logic of its own.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.models.DbTableModel.Column;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class StockModel extends StockTableBase {

	/**
	 * Maps the numeric _id column, which is stored as a Long.
	 */
	public static final DbTableModel.Column<Long> id = Column.ofLong("_id");
	public static final Column<Long> warehouseIdColumn = Column.ofLong("nWarehouseID");
	public static final Column<Long> nProductID = Column.ofLong("nProductID");
	public static final Column<String> sProductName = Column.ofString("sProductName");
	
	/**
	 * nQuantity is read and written as a Double even though its name starts with n. Fractional
	 * quantities such as 2.5 therefore round-trip through this column.
	 */
	public static final Column<Double> quantityColumn = Column.ofDouble("nQuantity");
	public static final Column<Long> productUnitColumn = Column.ofLong("nProductUnit");
	public static final Column<Double> stockPriceColumn = Column.ofDouble("fStockPrice");//库存价格
	public static final Column<Double> stockAmountColumn = Column.ofDouble("fStockAmount");//总库存
	public static final Column<String> sText = Column.ofString("sText");
	public static final Column<Long> dateTimeColumn = Column.ofLong("nDateTime");
	public static final Column<String> isActiveColumn = Column.ofString("sIsActive");
	public static final Column<String> field1Column = Column.ofString("sField1");
	public static final Column<String> field2Column = Column.ofString("sField2");
	public static final Column<String> field3Column = Column.ofString("sField3");
	public static final Column<Long> updateFlagColumn = Column.ofLong("nUpdateFlag");
	public static final Column<Long> nUserID= Column.ofLong("nUserID");
	public static final Column<Long> nShopID= Column.ofLong("nShopID");
	public static final Column<Long> isUpdatedColumn = Column.ofLong("nIsUpdated");
	public static final Column<Long> nOperationTime= Column.ofLong("nOperationTime");
	public  static final Column<String> platformColumn = Column.ofString("sPlatform");
	public static final Column<String> sSpareField1 = Column.ofString("sSpareField1");
	public static final Column<String> spareField2Column = Column.ofString("sSpareField2");
	public static final Column<String> spareField3Column = Column.ofString("sSpareField3");
	public static final Column<String> spareField4Column= Column.ofString("sSpareField4");
	public static final Column<String> spareField5Column= Column.ofString("sSpareField5");
	public static final Column<Long> nSpareField1 = Column.ofLong("nSpareField1");
	public static final Column<Long> spareLongField2Column = Column.ofLong("nSpareField2");
	public static final Column<Long> spareLongField3Column = Column.ofLong("nSpareField3");
	public static final Column<Long> spareLongField4Column= Column.ofLong("nSpareField4");
	public static final Column<Long> spareLongField5Column= Column.ofLong("nSpareField5");
	public static final Column<Double> spareDoubleField1Column = Column.ofDouble("fSpareField1");
	public static final Column<Double> spareDoubleField2Column = Column.ofDouble("fSpareField2");
	public static final Column<Double> spareDoubleField3Column = Column.ofDouble("fSpareField3");
	public static final Column<Double> spareDoubleField4Column= Column.ofDouble("fSpareField4");
	public static final Column<Double> spareDoubleField5Column= Column.ofDouble("fSpareField5");
	/**
	 * Lists all 35 descriptors in declaration order, from _id first to fSpareField5 last. A new
	 * column takes effect only once it is also added to the static block.
	 */
	public static final Collection<Column> COLUMNS;
	
	static {
		// The list is filled once, when the class loads, so every StockModel shares the same
		// column set.
		ArrayList<Column> columns = new ArrayList<Column>();
		columns.add(id);
		columns.add(warehouseIdColumn);
		columns.add(nProductID);
		columns.add(sProductName);
		
		columns.add(quantityColumn);
		columns.add(productUnitColumn);
		columns.add(stockPriceColumn);
		columns.add(stockAmountColumn);
		columns.add(sText);
		columns.add(dateTimeColumn);
		columns.add(isActiveColumn);
		columns.add(field1Column);
		columns.add(field2Column);
		columns.add(field3Column);
		columns.add(updateFlagColumn);
		columns.add(nUserID);
		columns.add(nShopID);
		columns.add(isUpdatedColumn);
		columns.add(nOperationTime);
		columns.add(platformColumn);
		columns.add(sSpareField1);
		columns.add(spareField2Column);
		columns.add(spareField3Column);
		columns.add(spareField4Column);
		columns.add(spareField5Column);
		columns.add(nSpareField1);
		columns.add(spareLongField2Column);
		columns.add(spareLongField3Column);
		columns.add(spareLongField4Column);
		columns.add(spareLongField5Column);
		columns.add(spareDoubleField1Column);
		columns.add(spareDoubleField2Column);
		columns.add(spareDoubleField3Column);
		columns.add(spareDoubleField4Column);
		columns.add(spareDoubleField5Column);

		// Wrapping the list makes COLUMNS read-only, so add or remove calls on it throw
		// UnsupportedOperationException. The builder list never leaves this block, so the set
		// cannot change after loading.
		COLUMNS = Collections.unmodifiableCollection(columns);
	}
	/**
	 * 库存总数*/
	private double totalQuantity = 0;
	/**
	 * 库存单品数量*/
	private double quantity = 0;
	/**
	 * Starts as false. Like the numeric fields around it, it holds its initial value until code
	 * elsewhere sets it.
	 */
	private boolean updatedFlag = false;
	/**
	 * 总库存*/
	private double stockAmount = 0;
	/**
	 * 库存价格*/
	private double stockPrice = 0;

	
	/**
	 * The context is passed straight to StockTableBase.
	 */
	public StockModel(Context context) {
		// The table schema and database access come from StockTableBase, so the constructor adds
		// no setup of its own.
		super(context);
	}


	/**
	 * This override returns the superclass's create result unchanged.
	 */
	@Override
	public boolean create() {
		return super.create();
	}
}
