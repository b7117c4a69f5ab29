package com.ixsalia.pos.pending;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.models.DbTableModel;
import com.ixsalia.models.ProductOrderModel;
import com.ixsalia.models.TaxModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.product.models.ProductOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

/**
 * Held (pending) orders of the table-order screen. TableOrderActivity stores a held order as
 * active t_order rows, one per merged product, made by PendingFullOrderDetail.toOrderTableRows();
 * this model reads them back the reverse way of OrderHeader/OrderProduct.fillTableRow.
 */
public class PendingOrderModel extends DbTableModel {

    public PendingOrderModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_order");
        setPrimaryKey(idField);
    }

    /**
     * Number of held orders (distinct order numbers) of the current shop.
     */
    public static int countPendingOrders(Context context) {
        PendingOrderModel model = new PendingOrderModel(context);
        Cursor cursor = null;
        try {
            cursor = model.getDatabase().rawQuery(
                    "SELECT COUNT(DISTINCT sOrderNo) FROM t_order WHERE sIsActive = ? AND nShopID = ?",
                    new String[]{"Y", model.getShopId()});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            model.close();
        }
    }

    /**
     * The held order with this order number, or null when there is none.
     */
    public PendingFullOrderDetail getPendingOrderDetail(String orderNo) {
        return getFullOrderDetail(orderNo);
    }

    /**
     * The held order with this order number, its stored rows as base products in row order; null
     * when no row is stored.
     */
    public PendingFullOrderDetail getFullOrderDetail(String orderNo) {
        if (orderNo == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery(
                "SELECT * FROM t_order WHERE sOrderNo = ? AND sIsActive = ? ORDER BY _id",
                new String[]{orderNo, "Y"});
        PendingFullOrderDetail detail = null;
        try {
            while (cursor.moveToNext()) {
                ProductOrderModel.OrderTable row = new ProductOrderModel.OrderTable();
                DbTableModel.readRow(cursor, row);
                if (detail == null) {
                    detail = new PendingFullOrderDetail();
                    detail.header = readHeader(row);
                }
                PendingFullOrderDetail.OrderProduct product = readProduct(row);
                // The row keeps its taxes by id: their rates are the shop's tax rules'.
                if (!product.taxes.isEmpty()) {
                    TaxModel taxModel = new TaxModel(mContext);
                    product.taxes = taxModel.getTaxesByIds(product.taxes.stream().map(ProductOption::getId).collect(Collectors.toList()));
                    taxModel.close();
                }
                detail.baseProducts.add(product);
            }
        } finally {
            cursor.close();
        }
        return detail;
    }

    /**
     * Headers of the held orders of the current shop, oldest first. A keyword keeps the orders
     * whose table number, order number, customer name or phone contains it.
     */
    public ArrayList<PendingFullOrderDetail.OrderHeader> queryOrderHeaders(String keyword) {
        StringBuilder sql = new StringBuilder("SELECT * FROM t_order WHERE sIsActive = ? AND nShopID = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add("Y");
        args.add(getShopId());
        if (!TextUtils.isEmpty(keyword)) {
            sql.append(" AND (sSpareField5 LIKE ? OR sOrderNo LIKE ? OR sBPartnerName LIKE ? OR sBPartnerMobile LIKE ?)");
            String like = "%" + keyword + "%";
            for (int i = 0; i < 4; i++) {
                args.add(like);
            }
        }
        sql.append(" ORDER BY nDateTime, _id");
        LinkedHashMap<String, PendingFullOrderDetail.OrderHeader> headers = new LinkedHashMap<>();
        Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                ProductOrderModel.OrderTable row = new ProductOrderModel.OrderTable();
                DbTableModel.readRow(cursor, row);
                String orderNo = row.column(ProductOrderModel.orderNo).getValue();
                if (orderNo != null && !headers.containsKey(orderNo)) {
                    headers.put(orderNo, readHeader(row));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(headers.values());
    }

    /**
     * True when a held order of the current shop is kept under this hold (table) number.
     */
    public boolean hasHoldNumber(String number) {
        Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM t_order WHERE sIsActive = ? AND nShopID = ? AND sSpareField5 = ? LIMIT 1",
                new String[]{"Y", getShopId(), number});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The first free number for one more order at a shared table ("12-1", "12-2", ...), or null
     * when the table has nine.
     */
    public String findTableNumber(long table) {
        for (int i = 1; i <= 9; i++) {
            if (!hasHoldNumber(table + "-" + i)) {
                return table + "-" + i;
            }
        }
        return null;
    }

    /**
     * Takes a held order's stored rows off the held list; true when any row was taken. The rows stay
     * as deleted ("D", read neither as held nor as settled), changed now and not yet uploaded, so that
     * the next cloud sync's upload takes them off the backend's held orders too instead of its
     * download bringing them back.
     */
    public boolean removeOrder(String orderNo) {
        if (orderNo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sIsActive", "D");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return getDatabase().update("t_order", values, "sOrderNo = ?", new String[]{orderNo}) > 0;
    }

    private static PendingFullOrderDetail.OrderHeader readHeader(ProductOrderModel.OrderTable row) {
        PendingFullOrderDetail.OrderHeader header = new PendingFullOrderDetail.OrderHeader();
        Long dateTime = row.column(ProductOrderModel.dateTime).getValue();
        if (dateTime != null) {
            header.createTime = new Date(dateTime);
        }
        Long operationTime = row.column(ProductOrderModel.nOperationTime).getValue();
        if (operationTime != null) {
            header.operationTime = new Date(operationTime);
        }
        header.discount = row.column(ProductOrderModel.discount).getValue();
        header.userId = longOf(row.column(ProductOrderModel.userId).getValue());
        header.shopId = longOf(row.column(ProductOrderModel.shopId).getValue());
        header.warehouseId = longOf(row.column(ProductOrderModel.warehouseId).getValue());
        header.channelId = longOf(row.column(ProductOrderModel.productTransacType).getValue());
        header.platformId = longOf(row.column(ProductOrderModel.stockDirection).getValue());
        header.tableNumber = row.column(ProductOrderModel.spareText5).getValue();
        header.spareField1 = row.column(ProductOrderModel.sSpareField1).getValue();
        header.spareText = row.column(ProductOrderModel.sText).getValue();
        header.orderNo = row.column(ProductOrderModel.orderNo).getValue();
        Integer orderType = row.column(ProductOrderModel.orderType).getValue();
        header.orderType = orderType == null ? 0 : orderType;
        header.vipId = longOf(row.column(ProductOrderModel.bPartnerId).getValue());
        header.partnerName = row.column(ProductOrderModel.sBpartnerName).getValue();
        header.pickupCode = row.column(ProductOrderModel.bPartnerMobile).getValue();
        header.externalOrderNo = row.column(ProductOrderModel.headerText).getValue();
        header.delivery = longOf(row.column(ProductOrderModel.spareNum4).getValue());
        header.deliveryPersonID = longOf(row.column(ProductOrderModel.spareNum5).getValue());
        String status = row.column(ProductOrderModel.sOrderStatus).getValue();
        if (status != null) {
            try {
                header.orderStatusCode = Integer.parseInt(status.trim());
            } catch (NumberFormatException e) {
                header.orderStatusCode = 0;
            }
        }
        header.deliveryNote = row.column(ProductOrderModel.spareText2).getValue();
        String pay = row.column(ProductOrderModel.spareText4).getValue();
        if (!TextUtils.isEmpty(pay)) {
            try {
                JSONObject json = new JSONObject(pay);
                header.firstPayType = json.optLong("firstPayType");
                header.firstPayValue = json.optDouble("firstPayValue", 0);
                header.secondPayType = json.optLong("secondPayType");
                header.secondPayValue = json.optDouble("secondPayValue", 0);
                header.pointsDeduction = json.optDouble("pointsDeductionAmount", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return header;
    }

    private static PendingFullOrderDetail.OrderProduct readProduct(ProductOrderModel.OrderTable row) {
        PendingFullOrderDetail.OrderProduct product = new PendingFullOrderDetail.OrderProduct();
        String itemNo = row.column(ProductOrderModel.itemNo).getValue();
        if (!TextUtils.isEmpty(itemNo)) {
            try {
                product.sequenceNo = Long.parseLong(itemNo.trim());
            } catch (NumberFormatException e) {
                product.sequenceNo = null;
            }
        }
        product.id = longOf(row.column(ProductOrderModel.productId).getValue());
        // The time the line was ordered, as the table service's lines carry it (TableOrderHelper).
        product.groupId = longOf(row.column(ProductOrderModel.dateTime).getValue());
        product.name = row.column(ProductOrderModel.sProductName).getValue();
        product.price = doubleOf(row.column(ProductOrderModel.price).getValue());
        product.discountAmount = doubleOf(row.column(ProductOrderModel.stockPrice).getValue());
        product.qty = doubleOf(row.column(ProductOrderModel.productQty).getValue());
        product.showItemText = "Y".equals(row.column(ProductOrderModel.sItemText).getValue());
        product.typeId = longOf(row.column(ProductOrderModel.nSpareField1).getValue());
        product.unitPrice = row.column(ProductOrderModel.spareAmount1).getValue();
        product.finalPrice = row.column(ProductOrderModel.spareAmount2).getValue();
        product.warehouseId = row.column(ProductOrderModel.warehouseId).getValue();
        product.basePrice = doubleOf(row.column(ProductOrderModel.spareAmount3).getValue());
        product.category = longOf(row.column(ProductOrderModel.spareNum3).getValue());
        String pay = row.column(ProductOrderModel.spareText4).getValue();
        if (!TextUtils.isEmpty(pay)) {
            try {
                JSONObject json = new JSONObject(pay);
                if (json.has("productsSpareField1")) {
                    product.spareField1 = json.getString("productsSpareField1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String extra = row.column(ProductOrderModel.spareText3).getValue();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                product.noTaxAmount = json.optDouble("amountOfNoTax", 0);
                product.addPriceAmount = json.optDouble("amountOfAddPrice", 0);
                product.isPack = json.optBoolean("pickup", false);
                JSONArray taxes = json.optJSONArray("tax");
                if (taxes != null) {
                    for (int i = 0; i < taxes.length(); i++) {
                        JSONObject tax = taxes.getJSONObject(i);
                        // Only the tax id is stored with the row.
                        product.taxes.add(new ProductOption(tax.optLong("taxId"), "", 0, 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The status is not stored; it follows the quantity as in createPendingOrder.
        product.orderStatus = product.qty > 0 ? 1 : 2;
        return product;
    }

    private static long longOf(Long value) {
        return value == null ? 0L : value;
    }

    private static double doubleOf(Double value) {
        return value == null ? 0 : value;
    }

    /** Take-away rights of a staff member (locked is not kept). */
    public com.ixsalia.takeaway.UserPermission getUserPermission(String userId, String shopId, boolean locked) {
        com.ixsalia.tableorder.auth.AuthStore store = new com.ixsalia.tableorder.auth.AuthStore(mContext);
        try {
            return new com.ixsalia.takeaway.UserPermission(store.getUserPermissions(userId));
        } finally {
            store.close();
        }
    }
}
