/*
 * Describes the columns of a promotion table as typed descriptors and collects them for bulk use.
 * Each public static field pairs a column name string with a Java value type chosen by the Column
 * factory method it calls, so the factory, not the name prefix, decides whether a column is
 * handled as String, Long or Double. A static initializer gathers all 67 descriptors into one
 * read-only collection, COLUMNS, in a fixed order. Instances hold only an Android Context passed
 * to the superclass constructor; the columns themselves are shared class state, not per instance.
 */
package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PromotionModel extends DatabaseModel {

    /**
     * Descriptor for the row key; its name string is "_id", unlike the prefixed names used by
     * every other column here.
     */
    public static final DbTableModel.Column<Long> id = DbTableModel.Column.longColumn("_id");
    public static final DbTableModel.Column<String> promotionNo = DbTableModel.Column.stringColumn("sPromotionNo");
    /**
     * Typed as String through stringColumn, while the matching end time below is a Long column, so
     * code comparing start and end must convert one side.
     */
    public static final DbTableModel.Column<String> nStartTime = DbTableModel.Column.stringColumn("nStartTime");
    public static final DbTableModel.Column<Long> nEndTime = DbTableModel.Column.longColumn("nEndTime");
    public static final DbTableModel.Column<String> promotionItemNo = DbTableModel.Column.stringColumn("sPromotionItemNo");
    public static final DbTableModel.Column<Long> nProductID = DbTableModel.Column.longColumn("nProductID");
    public static final DbTableModel.Column<Long> productUnit = DbTableModel.Column.longColumn("nProductUnit");
    public static final DbTableModel.Column<String> productUnitName = DbTableModel.Column.stringColumn("sProductUnitName");
    public static final DbTableModel.Column<String> sProductName = DbTableModel.Column.stringColumn("sProductName");
    public static final DbTableModel.Column<String> productNumber = DbTableModel.Column.stringColumn("sProductNumber");
    public static final DbTableModel.Column<String> productSpec = DbTableModel.Column.stringColumn("sProductSpec");
    public static final DbTableModel.Column<Long> productType = DbTableModel.Column.longColumn("nProductType");
    public static final DbTableModel.Column<Double> salePrice = DbTableModel.Column.doubleColumn("fSalePrice");
    public static final DbTableModel.Column<Double> promotionPrice = DbTableModel.Column.doubleColumn("fPromotionPrice");
    /**
     * The discount is kept as text, not as a Double like the two prices above, so any arithmetic
     * on it needs parsing first.
     */
    public static final DbTableModel.Column<String> promotionDiscount = DbTableModel.Column.stringColumn("sPromotionDiscount");
    public static final DbTableModel.Column<String> sText = DbTableModel.Column.stringColumn("sText");
    public static final DbTableModel.Column<Long> updateFlag = DbTableModel.Column.longColumn("nUpdateFlag");
    /**
     * Active state is a String column, not a Long like nDeletionFlag, so it is compared as text.
     */
    public static final DbTableModel.Column<String> isActive = DbTableModel.Column.stringColumn("sIsActive");
    public static final DbTableModel.Column<Long> nUserID = DbTableModel.Column.longColumn("nUserID");
    public static final DbTableModel.Column<Long> nShopID = DbTableModel.Column.longColumn("nShopID");
    public static final DbTableModel.Column<Long> promotionType = DbTableModel.Column.longColumn("nPromotionType");
    /**
     * Created with longColumn, so values are handled as Long; the Java type comes from the factory
     * call, not from the "s" prefix of the name string.
     */
    public static final DbTableModel.Column<Long> activeConditionType = DbTableModel.Column.longColumn("sActiveConditionType");
    public static final DbTableModel.Column<String> activeConditionLogic = DbTableModel.Column.stringColumn("sActiveConditionLogic");
    public static final DbTableModel.Column<String> activeCondition = DbTableModel.Column.stringColumn("sActiveCondition");
    public static final DbTableModel.Column<String> secondCondition = DbTableModel.Column.stringColumn("sSecondCondition");
    public static final DbTableModel.Column<String> secondConditionLogic = DbTableModel.Column.stringColumn("sSecondConditionLogic");
    public static final DbTableModel.Column<String> filterField = DbTableModel.Column.stringColumn("sFilterField");
    public static final DbTableModel.Column<String> filterValue = DbTableModel.Column.stringColumn("sFilterValue");
    public static final DbTableModel.Column<Long> promotionResultType = DbTableModel.Column.longColumn("nPromotionResultType");
    public static final DbTableModel.Column<Long> promotionResultSubType = DbTableModel.Column.longColumn("nPromotionResultSubType");
    /**
     * Likewise a Double column despite its "s"-prefixed name string.
     */
    public static final DbTableModel.Column<Double> promotionResultDetail = DbTableModel.Column.doubleColumn("sPromotionResultDetail");
    public static final DbTableModel.Column<Double> promotionResultQty = DbTableModel.Column.doubleColumn("fPromotionResultQty");
    public static final DbTableModel.Column<Long> warehouseID = DbTableModel.Column.longColumn("nWarehouseID");
    public static final DbTableModel.Column<String> warehouseName = DbTableModel.Column.stringColumn("sWarehouseName");
    /**
     * Kept separate from updateFlag above; both are Long columns, and the collection includes each
     * once.
     */
    public static final DbTableModel.Column<Long> isUpdated = DbTableModel.Column.longColumn("nIsUpdated");
    public static final DbTableModel.Column<Long> dateTime = DbTableModel.Column.longColumn("nDateTime");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");
    public static final DbTableModel.Column<String> platform = DbTableModel.Column.stringColumn("sPlatform");
    public static final DbTableModel.Column<String> promotionName = DbTableModel.Column.stringColumn("sPromotionName");
    public static final DbTableModel.Column<String> dateDay = DbTableModel.Column.stringColumn("sDateDay");
    public static final DbTableModel.Column<Long> dateType = DbTableModel.Column.longColumn("nDateType");
    public static final DbTableModel.Column<Long> fitPeople = DbTableModel.Column.longColumn("nFitPeople");
    public static final DbTableModel.Column<Double> buyAmount = DbTableModel.Column.doubleColumn("fBuyAmount");
    public static final DbTableModel.Column<Double> giftTotalNum = DbTableModel.Column.doubleColumn("fGiftTotalNum");
    public static final DbTableModel.Column<Double> giftAmount = DbTableModel.Column.doubleColumn("fGiftAmount");
    public static final DbTableModel.Column<Double> deductionAmount = DbTableModel.Column.doubleColumn("fDeductionAmount");
    public static final DbTableModel.Column<Double> addPaidAmount = DbTableModel.Column.doubleColumn("fAddPaidAmount");
    public static final DbTableModel.Column<Double> rechargeAmount = DbTableModel.Column.doubleColumn("fRechargeAmount");
    public static final DbTableModel.Column<Double> buyQty = DbTableModel.Column.doubleColumn("fBuyQty");
    public static final DbTableModel.Column<Long> nDeletionFlag = DbTableModel.Column.longColumn("nDeletionFlag");
    public static final DbTableModel.Column<Long> expireTime = DbTableModel.Column.longColumn("nExpireTime");
    public static final DbTableModel.Column<Long> sort = DbTableModel.Column.longColumn("nSort");
    /**
     * Spare columns come in three typed groups of five: string, long and double. Java field names
     * differ from their name strings (spareText2 uses "sSpareField2"), so lookups by name must use
     * the string, not the field name.
     */
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
    public static final DbTableModel.Column<String> spareText2 = DbTableModel.Column.stringColumn("sSpareField2");
    public static final DbTableModel.Column<String> spareText3 = DbTableModel.Column.stringColumn("sSpareField3");
    public static final DbTableModel.Column<String> spareText4 = DbTableModel.Column.stringColumn("sSpareField4");
    public static final DbTableModel.Column<String> spareText5 = DbTableModel.Column.stringColumn("sSpareField5");
    public static final DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.longColumn("nSpareField1");
    public static final DbTableModel.Column<Long> spareLong2 = DbTableModel.Column.longColumn("nSpareField2");
    public static final DbTableModel.Column<Long> spareLong3 = DbTableModel.Column.longColumn("nSpareField3");
    public static final DbTableModel.Column<Long> spareLong4 = DbTableModel.Column.longColumn("nSpareField4");
    public static final DbTableModel.Column<Long> spareLong5 = DbTableModel.Column.longColumn("nSpareField5");
    public static final DbTableModel.Column<Double> spareDouble1 = DbTableModel.Column.doubleColumn("fSpareField1");
    public static final DbTableModel.Column<Double> spareDouble2 = DbTableModel.Column.doubleColumn("fSpareField2");
    public static final DbTableModel.Column<Double> spareDouble3 = DbTableModel.Column.doubleColumn("fSpareField3");
    public static final DbTableModel.Column<Double> spareDouble4 = DbTableModel.Column.doubleColumn("fSpareField4");
    public static final DbTableModel.Column<Double> spareDouble5 = DbTableModel.Column.doubleColumn("fSpareField5");
    /**
     * Every descriptor declared above, in insertion order; assigned once in the static block
     * below, which is why the final field has no initializer.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        // This block must stay below all column declarations: static fields initialize in textual
        // order, and reading one here before its declaration would not compile. A mutable local
        // list is filled first and wrapped only at the end.
        List<DbTableModel.Column> c = new ArrayList<>();
        // Add order fixes the iteration order of COLUMNS; it mostly follows declaration order, and
        // a new column needs both a field and an add call here, or it is left out of the
        // collection.
        c.add(id);
        c.add(promotionNo);
        c.add(nStartTime);
        c.add(nEndTime);
        c.add(promotionItemNo);
        c.add(nProductID);
        c.add(productUnit);
        c.add(productUnitName);
        c.add(sProductName);
        c.add(productNumber);
        c.add(productSpec);
        c.add(productType);
        c.add(salePrice);
        c.add(promotionPrice);
        c.add(promotionDiscount);
        c.add(sText);
        c.add(updateFlag);
        c.add(isActive);
        c.add(nUserID);
        c.add(nShopID);
        c.add(promotionType);
        c.add(activeConditionType);
        c.add(activeConditionLogic);
        c.add(activeCondition);
        c.add(secondCondition);
        c.add(secondConditionLogic);
        c.add(filterField);
        c.add(filterValue);
        c.add(promotionResultType);
        c.add(promotionResultSubType);
        c.add(promotionResultDetail);
        c.add(promotionResultQty);
        c.add(warehouseID);
        c.add(warehouseName);
        c.add(isUpdated);
        c.add(dateTime);
        c.add(nOperationTime);
        c.add(platform);
        c.add(promotionName);
        c.add(dateDay);
        c.add(dateType);
        c.add(fitPeople);
        c.add(buyAmount);
        // Here the order departs from the declarations: giftAmount is added before giftTotalNum,
        // so COLUMNS lists them in that order.
        c.add(giftAmount);
        c.add(giftTotalNum);
        c.add(deductionAmount);
        c.add(addPaidAmount);
        c.add(rechargeAmount);
        c.add(buyQty);
        c.add(nDeletionFlag);
        c.add(expireTime);
        // Long-typed, so any ordering on nSort is numeric rather than textual.
        c.add(sort);
        // Spare columns go in last: strings, then longs, then doubles, five each.
        c.add(sSpareField1);
        c.add(spareText2);
        c.add(spareText3);
        c.add(spareText4);
        c.add(spareText5);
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
        // Wraps the list in a read-only view; the list is referenced only by the local c, so after
        // this nothing can change it, and add or remove on COLUMNS throws
        // UnsupportedOperationException.
        COLUMNS = Collections.unmodifiableCollection(c);
    }

    /**
     * Keeps no state of its own; the context goes straight to the DatabaseModel constructor.
     */
    public PromotionModel(Context context) {
        super(context);
    }
}
