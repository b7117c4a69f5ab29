/*
 * Describes the T_ORDER table as a fixed set of typed columns, and wraps the inherited create and
 * update calls with checks and follow-up hooks. Each public static Column binds a Java name to a
 * database column name and a value type. The static block gathers them into COLUMNS, which
 * OrderTable passes with the table name to its Table superclass. The update methods set a value,
 * call super.update(), and report success only when canUpdate(), the update and afterUpdate() all
 * succeed. create() runs super.create() only if canCreate() allows it.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.models.DbTableModel.Column;
import com.ixsalia.models.DbTableModel.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ProductOrderModel extends OrderTableBase {
    /**
     * The string given to each factory is the column name used in queries, and it overrides the
     * Java name. deliveryTime maps to nDelieveryTime and stockDirection to nStcokDirection, so
     * keep these spellings exactly as written.
     */
    public static final Column<Long> id = Column.longColumn("_id");
	public static final Column<String> orderNo = Column.stringColumn("sOrderNo");
	public static final Column<Long> dateTime = Column.longColumn("nDateTime");
	public static final Column<Long> bPartnerId = Column.longColumn("nBPartnerID");
	public static final Column<String> sBpartnerName = Column.stringColumn("sBPartnerName");
	public static final Column<String> sOrderStatus = Column.stringColumn("sOrderStatus");
	public static final Column<String> sText = Column.stringColumn("sText");
	public static final Column<String> itemNo = Column.stringColumn("sItemNo");
	public static final Column<Long> productId = Column.longColumn("nProductID");
	/**
	 * The value type comes from the factory method, not from the name prefix, so nProductNumber is
	 * handled as a string.
	 */
	public static final Column<String> productNumber = Column.stringColumn("nProductNumber");
	public static final Column<String> sProductName = Column.stringColumn("sProductName");
	public static final Column<String> productSpec = Column.stringColumn("sProductSpc");
	public static final Column<Long> productUnit = Column.longColumn("nProductUnit");
	public static final Column<String> productUnitName = Column.stringColumn("sProductUnitName");
	public static final Column<Double> quantity = Column.doubleColumn("fQuantity");
	public static final Column<Double> price = Column.doubleColumn("fPrice");
	public static final Column<Double> amount = Column.doubleColumn("fAmount");
	public static final Column<String> isActive = Column.stringColumn("sIsActive");
	public static final Column<Long> updateFlag = Column.longColumn("nUpdateFlag");
	public static final Column<Long> userId = Column.longColumn("nUserID");
	public static final Column<Long> shopId = Column.longColumn("nShopID");
	public static final Column<Long> isUpdated = Column.longColumn("nIsUpdated");
	public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");
	public static final Column<String> platform = Column.stringColumn("sPlatform");
	public static final Column<Long> warehouseId = Column.longColumn("nWarehouseID");
	public static final Column<String> warehouseName = Column.stringColumn("sWarehouseName");
	public static final Column<Long> deliveryTime = Column.longColumn("nDelieveryTime");
	/**
	 * Also a string column despite its n prefix.
	 */
	public static final Column<String> departmentId = Column.stringColumn("nDepartmentID");
	public static final Column<String> departmentName = Column.stringColumn("sDepartmentName");
	public static final Column<Integer> orderType = Column.integerColumn("nOrderType");
	public static final Column<String> orderTypeName = Column.stringColumn("sOrderTypeName");
	public static final Column<Long> productTransacType = Column.longColumn("nProductTransacType");
	public static final Column<Long> stockDirection = Column.longColumn("nStcokDirection");
	/**
	 * Double columns despite their n prefix, unlike the long columns with that prefix above.
	 */
	public static final Column<Double> productQty=Column.doubleColumn("nProductQty");
	public static final Column<Double> stockQty=Column.doubleColumn("nStockQty");
	public static final Column<Double> stockAmount=Column.doubleColumn("fStockAmount");
	public static final Column<Double> received=Column.doubleColumn("fReceived");
	public static final Column<Long> physicalInventoryId=Column.longColumn("nPhysicalInventoryID");
	public static final Column<Long> nDeletionFlag=Column.longColumn("nDeletionFlag");
	public static final Column<String> bPartnerContact=Column.stringColumn("sBPartnerContact");
	public static final Column<String> bPartnerMobile=Column.stringColumn("sBPartnerMobile");
	public static final Column<Double> discount=Column.doubleColumn("fDiscount");
	public static final Column<String> sProductTransacType=Column.stringColumn("sProductTransacType");
	public static final Column<Long> desWarehouseId=Column.longColumn("nDesWarehouseID");
	public static final Column<Double> stockPrice=Column.doubleColumn("fStockPrice");
	public static final Column<String> refNo=Column.stringColumn("sRefNo");
	public static final Column<String> headerText=Column.stringColumn("sHeaderText");
	public static final Column<String> sItemText=Column.stringColumn("sItemText");
	public static final Column<Double> fee=Column.doubleColumn("fFee");  //附加费
	public static final Column<Double> instantReceived=Column.doubleColumn("fInstantReceived"); //即时收入
	public static final Column<Double> change=Column.doubleColumn("fChange");  //找零
	public static final Column<Long> chargePersonId=Column.longColumn("nChargePersonID");
	public static final Column<Double> reserved=Column.doubleColumn("fReserved");//预收款（订金）
	public static final Column<Long> srcWarehouseId=Column.longColumn("nSrcWarehouseID");
	public static final Column<String> srcWarehouseName=Column.stringColumn("sSrcWarehouseName");
	public static final Column<String> chargePersonName=Column.stringColumn("sChargePersonName");
	/**
	 * The spare columns come in three sets of five: text (sSpareField), long (nSpareField) and
	 * double (fSpareField), numbered 1 to 5 in each set.
	 */
	public static final Column<String> sSpareField1=Column.stringColumn("sSpareField1");
	public static final Column<String> spareText2=Column.stringColumn("sSpareField2");//备用字段2
	public static final Column<String> spareText3=Column.stringColumn("sSpareField3");//备用字段3
	public static final Column<String> spareText4=Column.stringColumn("sSpareField4");//备用字段4
	public static final Column<String> spareText5=Column.stringColumn("sSpareField5");//备用字段5
	public static final Column<Long> nSpareField1=Column.longColumn("nSpareField1");//备用字段
	public static final Column<Long> spareNum2=Column.longColumn("nSpareField2");//备用数字字段2
	public static final Column<Long> spareNum3=Column.longColumn("nSpareField3");//备用数字字段3
	public static final Column<Long> spareNum4=Column.longColumn("nSpareField4");//备用数字字段4
	public static final Column<Long> spareNum5=Column.longColumn("nSpareField5");//备用数字字段5
	public static final Column<Double> spareAmount1=Column.doubleColumn("fSpareField1");
	public static final Column<Double> spareAmount2=Column.doubleColumn("fSpareField2");
	public static final Column<Double> spareAmount3=Column.doubleColumn("fSpareField3");
	public static final Column<Double> spareAmount4=Column.doubleColumn("fSpareField4");
	public static final Column<Double> spareAmount5=Column.doubleColumn("fSpareField5");
	/**
	 * Filled once in the static block. A new Column constant is part of the table only after it is
	 * also added there.
	 */
	public static final Collection<Column> COLUMNS;
	static{
		// The block comes after every Column declaration, so each constant is already set when it
		// is added; moving the block above them would add nulls. The add order is the iteration
		// order of COLUMNS.
		final List<Column> cols=new ArrayList<DbTableModel.Column>();
		cols.add(id);
		cols.add(orderNo);
		cols.add(dateTime);
		cols.add(bPartnerId);
		cols.add(sBpartnerName);
		cols.add(sOrderStatus);
		cols.add(sText);
		cols.add(itemNo);
		cols.add(productId);
		cols.add(productNumber);
		cols.add(sProductName);
		cols.add(productSpec);
		cols.add(productUnit);
		cols.add(productUnitName);
		cols.add(quantity);
		cols.add(price);
		cols.add(amount);
		cols.add(isActive);
		cols.add(updateFlag);
		cols.add(userId);
		cols.add(shopId);
		cols.add(isUpdated);
		cols.add(nOperationTime);
		cols.add(platform);
		cols.add(warehouseId);
		cols.add(warehouseName);
		cols.add(deliveryTime);
		cols.add(departmentId);
		cols.add(departmentName);
		cols.add(orderType);
		cols.add(orderTypeName);
		cols.add(productTransacType);
		cols.add(stockDirection);
		cols.add(productQty);
		cols.add(stockQty);
		cols.add(stockAmount);
		cols.add(received);
		cols.add(physicalInventoryId);
		cols.add(nDeletionFlag);
		cols.add(bPartnerContact);
		cols.add(bPartnerMobile);
		cols.add(discount);
		cols.add(sProductTransacType);
		cols.add(desWarehouseId);
		cols.add(stockPrice);
		cols.add(refNo);
		cols.add(headerText);
		cols.add(sItemText);
		cols.add(fee);
		cols.add(instantReceived);
		cols.add(change);
		cols.add(chargePersonId);
		cols.add(reserved);
		cols.add(srcWarehouseId);
		cols.add(srcWarehouseName);
		cols.add(chargePersonName);
		
		cols.add(sSpareField1);
		cols.add(spareText2);
		cols.add(spareText3);
		cols.add(spareText4);
		cols.add(spareText5);
		cols.add(nSpareField1);
		cols.add(spareNum2);
		cols.add(spareNum3);
		cols.add(spareNum4);
		cols.add(spareNum5);
		cols.add(spareAmount1);
		cols.add(spareAmount2);
		cols.add(spareAmount3);
		cols.add(spareAmount4);
		cols.add(spareAmount5);
		
		
		// Only the unmodifiable view escapes and nothing else holds cols, so the column set is
		// fixed once the class is initialised.
		COLUMNS = Collections.unmodifiableCollection(cols);
	}

	public ProductOrderModel(Context context) {
		super(context);
	}
	/**
	 * Building an OrderTable reads COLUMNS, which runs ProductOrderModel's static initialisation
	 * first, so the list is complete by the time Table receives it.
	 */
	public static class OrderTable extends Table {

		public OrderTable() {
			super("T_ORDER", COLUMNS);
		}

	}
    /**
     * 根据列名设置数据内容并更新
     */
    public boolean updateWithPair(String column,String value){
        // When updating is not allowed, the value is never set and no update runs.
        if (!canUpdate()){
            return false;
        }
        setColumnValue(column, value);
        // The update result is held back so that afterUpdate() still runs. A false from
        // afterUpdate() turns even a successful update into false.
        boolean result=super.update();
        if (!afterUpdate()){
            return false;
        }
        return result;
    }

    /**
     * Works like updateWithPair, but sets the value through setUpdateValue without naming a
     * column.
     */
    public boolean updateWithSingle(String value){
        if (!canUpdate()){
            return false;
        }

        setUpdateValue(value);
        boolean result=super.update();
        // As in updateWithPair, true needs canUpdate(), the update and afterUpdate() all to
        // succeed.
        if (!afterUpdate()){
            return false;
        }
        return result;
    }

    @Override
    public boolean create() {
        // Stays false when canCreate() refuses, so no row is created.
        boolean re=false;
        if(canCreate())re=super.create();
        // Runs whether or not the create happened or succeeded, and its result is ignored, unlike
        // afterUpdate() in the update methods.
        afterCreate();
        return re;
    }
}
