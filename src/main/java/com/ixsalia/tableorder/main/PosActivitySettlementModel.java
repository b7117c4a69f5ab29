package com.ixsalia.tableorder.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.privilege.Order;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.models.OrderTableBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.Date;

/**
 * Stores a settled sale in T_ORDER, one row per sold item, inside the caller's transaction, with the
 * product documents (T_PRODUCTDOC) and payments (T_ACCOUNTDOC) that the reports read.
 * saveOrder returns null on success or the failure message.
 */
public class PosActivitySettlementModel extends OrderTableBase {

    /** nOrderType of a settled sale. */
    static final int ORDER_TYPE_SALE = 1;
    /** nProductTransacType of a sale and of a return, as the reports count them. */
    static final int TRANSAC_SALE = 100001;
    static final int TRANSAC_RETURN = 100015;
    /** nProductTransacType of a sale's tax and of its service charge. */
    static final int TRANSAC_TAX = 100060;
    static final int TRANSAC_SERVICE_CHARGE = 100068;

    public PosActivitySettlementModel(Context context) {
        super(context);
    }

    /**
     * yyyyMMddHHmmssSSS, with four random digits appended when withRandom is set.
     */
    public static String generateOrderNo(boolean withRandom, Date date) {
        return ToastUtil.generateOrderNo(withRandom, date);
    }

    public String saveOrder(Order order) {
        if (order == null || order.orderNo == null) {
            return "no order to save";
        }
        SQLiteDatabase db = getDatabase();
        long now = System.currentTimeMillis();
        int line = 0;
        double amountUpToLine = 0;
        double takenBefore = 0;
        double tax = 0;
        double serviceCharge = 0;
        ContentValues doc = null;
        for (CartItem item : order.goodsList) {
            ContentValues values = new ContentValues();
            values.put("sOrderNo", order.orderNo);
            values.put("nDateTime", now);
            // the upload (UploadManager) sends the rows of a period by their operation time
            values.put("nOperationTime", now);
            values.put("sItemNo", String.valueOf(++line));
            values.put("nProductID", item.getIdOfItem());
            values.put("sProductName", String.valueOf(item.getTextOfDialogItem()));
            values.put("fQuantity", item.getQuantity());
            values.put("fPrice", item.getRatedUnitPrice());
            values.put("fAmount", item.getAmount());
            values.put("fDiscount", order.discount);
            values.put("nOrderType", ORDER_TYPE_SALE);
            values.put("nShopID", getShopId());
            values.put("nUserID", (long) ToastUtil.parseDouble(getUserId()));
            values.put("nIsUpdated", 0);
            values.put("nUpdateFlag", 1);
            values.put("sIsActive", "N"); // active T_ORDER rows are held orders (PendingOrderModel)
            if (db.insert(getTableName(), null, values) == -1) {
                return "failed to save order " + order.orderNo;
            }
            doc = new ContentValues();
            for (String key : new String[]{"sOrderNo", "nDateTime", "nOperationTime", "sItemNo", "nProductID", "sProductName",
                    "fPrice", "nShopID", "nUserID", "nIsUpdated", "nUpdateFlag", "fDiscount"}) {
                doc.put(key, values.getAsString(key));
            }
            // what the line took, which the reports sum: the lines up to it after the order's discount,
            // rounded as amounts are, less what the lines before it took, so the lines add up to the
            // order's rounded amount (rounded each on its own, 13.5 and 3.915 made 14 + 4 of a sale of 17)
            amountUpToLine += item.getAmount();
            double takenUpToLine = ToastUtil.parseAmount(ToastUtil.roundAmount(amountUpToLine * order.discount / 100));
            doc.put("fAmount", ToastUtil.parseAmount(ToastUtil.roundAmount(takenUpToLine - takenBefore)));
            takenBefore = takenUpToLine;
            doc.put("nProductQty", item.getQuantity());
            doc.put("nProductTransacType", order.isSale ? TRANSAC_SALE : TRANSAC_RETURN);
            doc.put("nDeletionFlag", 0);
            // the member of a member sale, whose card a delete in the transaction report pays back
            doc.put("nBPartnerID", order.vipEntity != null ? order.vipEntity.ID : null);
            // the order source (0 counter, 5 delivery, 6 pick-up, 7 table...), as ProductDocDao.countBySearch reads it
            doc.put("nSpareField2", order.orderSource);
            if (db.insert("T_PRODUCTDOC", null, doc) == -1) {
                return "failed to save order " + order.orderNo;
            }
            tax += item.getServiceCharge(); // the tax rules' taxes added to the price
            serviceCharge += item.getTaxAmount(); // the service charge of its settings screen
        }
        // the taxes (100060) and the service charge (100068) are rows of their own, as the transaction
        // report (OrderTransaction) reads them: the goods reports leave them out, the order's amount
        // takes them in; each takes on the rounded running total as the lines do
        double[] charges = {tax, serviceCharge};
        int[] names = {R.string.pos_activity_settlement_tax, R.string.pos_product_service_charge};
        for (int i = 0; i < charges.length; i++) {
            if (ToastUtil.isZero(charges[i])) {
                continue;
            }
            amountUpToLine += charges[i];
            double takenUpToLine = ToastUtil.parseAmount(ToastUtil.roundAmount(amountUpToLine * order.discount / 100));
            ContentValues row = new ContentValues(doc);
            row.put("sItemNo", String.valueOf(++line));
            row.put("nProductID", 0);
            row.put("sProductName", mContext.getString(names[i]));
            row.put("fAmount", ToastUtil.parseAmount(ToastUtil.roundAmount(takenUpToLine - takenBefore)));
            row.put("fPrice", row.getAsDouble("fAmount"));
            row.put("nProductQty", 1);
            row.put("nProductTransacType", i == 0 ? TRANSAC_TAX : TRANSAC_SERVICE_CHARGE);
            takenBefore = takenUpToLine;
            if (db.insert("T_PRODUCTDOC", null, row) == -1) {
                return "failed to save order " + order.orderNo;
            }
        }
        // cash handed over beyond the order's amount (a phone order keeps what was paid) went back as change
        double change = -takenBefore;
        for (PosActivityPayTypeItem pay : order.payTypeList) {
            change += pay.amount;
        }
        for (PosActivityPayTypeItem pay : order.payTypeList) {
            ContentValues values = new ContentValues();
            values.put("sText", order.orderNo);
            values.put("nDateTime", now);
            values.put("nOperationTime", now);
            // one of the shop's own pay types (10013) under its own account id, as fillOrderHeader stores it
            values.put("nAccountID", pay.payTypeID == AccountItem.OTHER ? pay.nSpareField1 : pay.payTypeID);
            values.put("sAccountName", pay.name);
            values.put("nMoneyDirection", order.isSale ? 1 : -1);
            values.put("fAccountAmount", pay.payTypeID == AccountItem.CASH && change > 0 ? pay.amount - change : pay.amount);
            values.put("nShopID", getShopId());
            values.put("nUserID", (long) ToastUtil.parseDouble(getUserId()));
            values.put("nDeletionFlag", 0);
            values.put("nIsUpdated", 0);
            values.put("nUpdateFlag", 1);
            if (db.insert("T_ACCOUNTDOC", null, values) == -1) {
                return "failed to save order " + order.orderNo;
            }
            if (pay.payTypeID == AccountItem.MEMBER && order.vipEntity != null && !payByMemberCard(db, order, pay.amount)) {
                return "failed to charge the member card of order " + order.orderNo;
            }
        }
        return null;
    }

    /**
     * Pays from the member's card through VipModel.applyConsume (balance, purchase count, total,
     * level); a return puts the amount back. The card's consumption document (370005, the amount
     * off the card as the charge, balance before and after) goes on the member's statement.
     */
    private boolean payByMemberCard(SQLiteDatabase db, Order order, double amount) {
        double change = order.isSale ? -amount : amount;
        VipModel vipModel = new VipModel(mContext);
        try {
            if (!vipModel.applyConsume(order.vipEntity.ID, change, order.isSale ? 1 : -1, -change, 0)) {
                return false;
            }
        } finally {
            vipModel.close();
        }
        ChargeDocDao charges = new ChargeDocDao(mContext);
        try {
            if (!charges.createCharge(order.vipEntity.ID, change, 370005, 0, order.orderNo, "", 0, AccountItem.MEMBER, 0, order.vipEntity)) {
                return false;
            }
        } finally {
            charges.close();
        }
        order.vipEntity.balance += change;
        return true;
    }

    /**
     * A member order number can only be used once the server is reachable.
     */
    public static boolean syncOrderNo(String orderNo) {
        return orderNo != null && NetworkUtils.isNetworkAvailable(RootApplication.getApplication());
    }

    /**
     * Marks the saved rows of the order as waiting for upload.
     */
    public static void archiveOrder(String orderNo) {
        markForUpload(orderNo);
    }

    /**
     * After a pending order is settled, its saved rows are queued for upload as well.
     */
    public static void cleanupSettlement(String orderNo) {
        markForUpload(orderNo);
    }

    private static void markForUpload(String orderNo) {
        if (orderNo == null) {
            return;
        }
        PosActivitySettlementModel model = new PosActivitySettlementModel(RootApplication.getApplication());
        try {
            ContentValues values = new ContentValues();
            values.put("nIsUpdated", 0);
            values.put("nUpdateFlag", 1);
            model.getDatabase().update(model.getTableName(), values, "sOrderNo=?", new String[]{orderNo});
        } finally {
            model.close();
        }
    }
}
