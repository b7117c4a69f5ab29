package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Column definitions for the promotion table, plus COLUMNS, a fixed list of them built once when
 * the class loads. The model adds nothing to DatabaseModel beyond its constructor.
 */
public class PromotionModel extends DatabaseModel {

    /**
     * Each constant pairs a Java field name with a stored column name. The factory used
     * (longColumn, stringColumn, doubleColumn) fixes the declared value type. The stored name is
     * what addresses the data, so renaming a field is local, while editing the string points the
     * constant at a different column. Field and column names often differ, as with promotionNo for
     * sPromotionNo.
     */
    public static final BaseModel2.Column<Long> id = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<String> promotionNo = BaseModel2.Column.stringColumn("sPromotionNo");
    public static final BaseModel2.Column<String> nStartTime = BaseModel2.Column.stringColumn("nStartTime");
    /**
     * nStartTime is declared as a string column while nEndTime is a long column, so the two are
     * read through different types.
     */
    public static final BaseModel2.Column<Long> nEndTime = BaseModel2.Column.longColumn("nEndTime");
    public static final BaseModel2.Column<String> promotionItemNo = BaseModel2.Column.stringColumn("sPromotionItemNo");
    public static final BaseModel2.Column<Long> nProductID = BaseModel2.Column.longColumn("nProductID");
    public static final BaseModel2.Column<Long> productUnit = BaseModel2.Column.longColumn("nProductUnit");
    public static final BaseModel2.Column<String> productUnitName = BaseModel2.Column.stringColumn("sProductUnitName");
    public static final BaseModel2.Column<String> sProductName = BaseModel2.Column.stringColumn("sProductName");
    public static final BaseModel2.Column<String> productNumber = BaseModel2.Column.stringColumn("sProductNumber");
    public static final BaseModel2.Column<String> productSpec = BaseModel2.Column.stringColumn("sProductSpec");
    public static final BaseModel2.Column<Long> productType = BaseModel2.Column.longColumn("nProductType");
    public static final BaseModel2.Column<Double> salePrice = BaseModel2.Column.doubleColumn("fSalePrice");
    public static final BaseModel2.Column<Double> promotionPrice = BaseModel2.Column.doubleColumn("fPromotionPrice");
    public static final BaseModel2.Column<String> promotionDiscount = BaseModel2.Column.stringColumn("sPromotionDiscount");
    public static final BaseModel2.Column<String> sText = BaseModel2.Column.stringColumn("sText");
    public static final BaseModel2.Column<Long> updateFlag = BaseModel2.Column.longColumn("nUpdateFlag");
    public static final BaseModel2.Column<String> isActive = BaseModel2.Column.stringColumn("sIsActive");
    public static final BaseModel2.Column<Long> nUserID = BaseModel2.Column.longColumn("nUserID");
    public static final BaseModel2.Column<Long> nShopID = BaseModel2.Column.longColumn("nShopID");
    public static final BaseModel2.Column<Long> promotionType = BaseModel2.Column.longColumn("nPromotionType");
    /**
     * The declared type here comes from longColumn, not from the letter at the start of the column
     * name; the same holds for promotionResultDetail with doubleColumn.
     */
    public static final BaseModel2.Column<Long> activeConditionType = BaseModel2.Column.longColumn("sActiveConditionType");
    public static final BaseModel2.Column<String> activeConditionLogic = BaseModel2.Column.stringColumn("sActiveConditionLogic");
    public static final BaseModel2.Column<String> activeCondition = BaseModel2.Column.stringColumn("sActiveCondition");
    public static final BaseModel2.Column<String> secondCondition = BaseModel2.Column.stringColumn("sSecondCondition");
    public static final BaseModel2.Column<String> secondConditionLogic = BaseModel2.Column.stringColumn("sSecondConditionLogic");
    public static final BaseModel2.Column<String> filterField = BaseModel2.Column.stringColumn("sFilterField");
    public static final BaseModel2.Column<String> filterValue = BaseModel2.Column.stringColumn("sFilterValue");
    public static final BaseModel2.Column<Long> promotionResultType = BaseModel2.Column.longColumn("nPromotionResultType");
    public static final BaseModel2.Column<Long> promotionResultSubType = BaseModel2.Column.longColumn("nPromotionResultSubType");
    public static final BaseModel2.Column<Double> promotionResultDetail = BaseModel2.Column.doubleColumn("sPromotionResultDetail");
    public static final BaseModel2.Column<Double> promotionResultQty = BaseModel2.Column.doubleColumn("fPromotionResultQty");
    public static final BaseModel2.Column<Long> warehouseID = BaseModel2.Column.longColumn("nWarehouseID");
    public static final BaseModel2.Column<String> warehouseName = BaseModel2.Column.stringColumn("sWarehouseName");
    public static final BaseModel2.Column<Long> isUpdated = BaseModel2.Column.longColumn("nIsUpdated");
    public static final BaseModel2.Column<Long> dateTime = BaseModel2.Column.longColumn("nDateTime");
    public static final BaseModel2.Column<Long> nOperationTime = BaseModel2.Column.longColumn("nOperationTime");
    public static final BaseModel2.Column<String> platform = BaseModel2.Column.stringColumn("sPlatform");
    public static final BaseModel2.Column<String> promotionName = BaseModel2.Column.stringColumn("sPromotionName");
    public static final BaseModel2.Column<String> dateDay = BaseModel2.Column.stringColumn("sDateDay");
    public static final BaseModel2.Column<Long> dateType = BaseModel2.Column.longColumn("nDateType");
    public static final BaseModel2.Column<Long> fitPeople = BaseModel2.Column.longColumn("nFitPeople");
    public static final BaseModel2.Column<Double> buyAmount = BaseModel2.Column.doubleColumn("fBuyAmount");
    public static final BaseModel2.Column<Double> giftTotalNum = BaseModel2.Column.doubleColumn("fGiftTotalNum");
    public static final BaseModel2.Column<Double> giftAmount = BaseModel2.Column.doubleColumn("fGiftAmount");
    public static final BaseModel2.Column<Double> deductionAmount = BaseModel2.Column.doubleColumn("fDeductionAmount");
    public static final BaseModel2.Column<Double> addPaidAmount = BaseModel2.Column.doubleColumn("fAddPaidAmount");
    public static final BaseModel2.Column<Double> rechargeAmount = BaseModel2.Column.doubleColumn("fRechargeAmount");
    public static final BaseModel2.Column<Double> buyQty = BaseModel2.Column.doubleColumn("fBuyQty");
    public static final BaseModel2.Column<Long> nDeletionFlag = BaseModel2.Column.longColumn("nDeletionFlag");
    public static final BaseModel2.Column<Long> expireTime = BaseModel2.Column.longColumn("nExpireTime");
    public static final BaseModel2.Column<Long> sort = BaseModel2.Column.longColumn("nSort");
    /**
     * Spare columns come five per type (sSpareField, nSpareField, fSpareField, numbered 1 to 5).
     * Only the first text and first long spare keep the stored name as their field name.
     */
    public static final BaseModel2.Column<String> sSpareField1 = BaseModel2.Column.stringColumn("sSpareField1");
    public static final BaseModel2.Column<String> spareText2 = BaseModel2.Column.stringColumn("sSpareField2");
    public static final BaseModel2.Column<String> spareText3 = BaseModel2.Column.stringColumn("sSpareField3");
    public static final BaseModel2.Column<String> spareText4 = BaseModel2.Column.stringColumn("sSpareField4");
    public static final BaseModel2.Column<String> spareText5 = BaseModel2.Column.stringColumn("sSpareField5");
    public static final BaseModel2.Column<Long> nSpareField1 = BaseModel2.Column.longColumn("nSpareField1");
    public static final BaseModel2.Column<Long> spareLong2 = BaseModel2.Column.longColumn("nSpareField2");
    public static final BaseModel2.Column<Long> spareLong3 = BaseModel2.Column.longColumn("nSpareField3");
    public static final BaseModel2.Column<Long> spareLong4 = BaseModel2.Column.longColumn("nSpareField4");
    public static final BaseModel2.Column<Long> spareLong5 = BaseModel2.Column.longColumn("nSpareField5");
    public static final BaseModel2.Column<Double> spareDouble1 = BaseModel2.Column.doubleColumn("fSpareField1");
    public static final BaseModel2.Column<Double> spareDouble2 = BaseModel2.Column.doubleColumn("fSpareField2");
    public static final BaseModel2.Column<Double> spareDouble3 = BaseModel2.Column.doubleColumn("fSpareField3");
    public static final BaseModel2.Column<Double> spareDouble4 = BaseModel2.Column.doubleColumn("fSpareField4");
    public static final BaseModel2.Column<Double> spareDouble5 = BaseModel2.Column.doubleColumn("fSpareField5");
    /**
     * Read-only view; any add or remove on it throws UnsupportedOperationException.
     */
    public static final Collection<BaseModel2.Column> COLUMNS;

    static {
        // Declaring a constant above does not put it in COLUMNS; it must also be added here.
        // Iteration over COLUMNS follows the order of these adds, which is not always the
        // declaration order.
        List<BaseModel2.Column> c = new ArrayList<>();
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
        c.add(giftAmount);
        c.add(giftTotalNum);
        c.add(deductionAmount);
        c.add(addPaidAmount);
        c.add(rechargeAmount);
        c.add(buyQty);
        c.add(nDeletionFlag);
        c.add(expireTime);
        c.add(sort);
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
        // The backing list stays local to this block, so once the class has initialized nothing
        // can change COLUMNS.
        COLUMNS = Collections.unmodifiableCollection(c);
    }

    /**
     * Context goes straight to DatabaseModel; no state of its own is set up here.
     */
    public PromotionModel(Context context) {
        super(context);
    }
}
