package com.ixsalia.tableorder.report.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.ProductDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

/**
 * One order of the transaction report (extra EXTRA_ORDER_NO): its product lines from T_PRODUCTDOC
 * and a delete button (DeleteItemClickListener). An order already uploaded is deleted with new
 * return lines and payments (T_ACCOUNTDOC, sText the order number) that cancel it (deleteOrder), so
 * the upload carries the change; one not uploaded yet is only marked deleted, its payments too
 * (deleteOnlyMark). Either way a member-card payment goes back on the member's card (returnMemberCard)
 * and the screen closes with RESULT_OK.
 */
public class TransactionDetails extends ActivityRoot {
    public static final String EXTRA_ORDER_NO = "orderNo";
    private static final String ROWS = " FROM T_PRODUCTDOC WHERE sOrderNo = ? AND nShopID = ?"
            + " AND (nDeletionFlag IS NULL OR nDeletionFlag != 1) AND nProductTransacType IN ";
    private static final String LINES = ROWS + "(100001, 100015) ORDER BY _id";

    /** True when a line of the order has been uploaded (nIsUpdated 1). */
    boolean whetherNewRecordOnDelete;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_report_transaction_details);
        setTitleTextViewHideRightView(R.string.transaction_details_title);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        ((TextView) findViewById(R.id.order_no)).setText(orderNo);
        ViewGroup lines = findViewById(R.id.lines);
        ProductDocDao dao = new ProductDocDao(this);
        try (Cursor cursor = dao.getDatabase().rawQuery("SELECT sProductName, nProductTransacType, nProductQty, fAmount,"
                + " IFNULL(nIsUpdated, 0)" + LINES, new String[]{orderNo, dao.getShopID()})) {
            while (cursor.moveToNext()) {
                double sign = cursor.getLong(1) == 100015 ? -1 : 1;
                View line = View.inflate(this, R.layout.pos_report_product_item, null);
                ((TextView) line.findViewById(R.id.product_name)).setText(cursor.getString(0));
                ((TextView) line.findViewById(R.id.quantity)).setText(ToastUtil.formatNumber(sign * cursor.getDouble(2), false, true));
                ((TextView) line.findViewById(R.id.amount)).setText(ToastUtil.formatAmount(sign * cursor.getDouble(3)));
                lines.addView(line);
                whetherNewRecordOnDelete |= cursor.getLong(4) == 1;
            }
        } finally {
            dao.close();
        }
        findViewById(R.id.delete).setOnClickListener(new DeleteItemClickListener(this));
    }

    /**
     * Adds a return line for each sale line of the order (and a sale for each return), a row of the
     * opposite amount for its tax (100060) and service charge (100068), which the reports add as they
     * are, and a payment the other way for each of its payments, to be uploaded.
     */
    void deleteOrder() {
        ProductDocDao dao = new ProductDocDao(this);
        returnMemberCard(dao);
        long now = System.currentTimeMillis();
        try (Cursor cursor = dao.getDatabase().rawQuery("SELECT *" + ROWS + "(100001, 100015, 100060, 100068)",
                new String[]{orderNo, dao.getShopID()})) {
            while (cursor.moveToNext()) {
                ContentValues line = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    line.put(cursor.getColumnName(i), cursor.getString(i));
                }
                line.remove("_id");
                long type = cursor.getLong(cursor.getColumnIndex("nProductTransacType"));
                if (type == 100060 || type == 100068) {
                    line.put("fAmount", -cursor.getDouble(cursor.getColumnIndex("fAmount")));
                    line.put("fPrice", -cursor.getDouble(cursor.getColumnIndex("fPrice")));
                } else {
                    line.put("nProductTransacType", type == 100015 ? 100001 : 100015);
                }
                line.put("nDateTime", now);
                line.put("nOperationTime", now);
                line.put("nIsUpdated", 0);
                line.put("nUpdateFlag", 1);
                dao.getDatabase().insert("T_PRODUCTDOC", null, line);
            }
        }
        try (Cursor cursor = dao.getDatabase().rawQuery("SELECT * FROM T_ACCOUNTDOC WHERE sText = ? AND nShopID = ?"
                + " AND (nDeletionFlag IS NULL OR nDeletionFlag != -1)", new String[]{orderNo, dao.getShopID()})) {
            while (cursor.moveToNext()) {
                ContentValues payment = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    payment.put(cursor.getColumnName(i), cursor.getString(i));
                }
                payment.remove("_id");
                payment.put("nMoneyDirection", -cursor.getLong(cursor.getColumnIndex("nMoneyDirection")));
                payment.put("nDateTime", now);
                payment.put("nOperationTime", now);
                payment.put("nIsUpdated", 0);
                payment.put("nUpdateFlag", 1);
                dao.getDatabase().insert("T_ACCOUNTDOC", null, payment);
            }
        } finally {
            dao.close();
        }
        onDeleted();
    }

    /** Marks the order's lines deleted (1), and its payments (-1, as T_ACCOUNTDOC marks them). */
    void deleteOnlyMark() {
        ProductDocDao dao = new ProductDocDao(this);
        returnMemberCard(dao);
        ContentValues deleted = new ContentValues();
        deleted.put("nDeletionFlag", 1);
        dao.getDatabase().update("T_PRODUCTDOC", deleted, "sOrderNo = ? AND nShopID = ?", new String[]{orderNo, dao.getShopID()});
        deleted.put("nDeletionFlag", -1);
        dao.getDatabase().update("T_ACCOUNTDOC", deleted, "sText = ? AND nShopID = ?", new String[]{orderNo, dao.getShopID()});
        dao.close();
        onDeleted();
    }

    /**
     * Puts the order's member-card payments back on the card of the sale's member (nBPartnerID of its
     * lines) through VipModel.applyConsume, as the settlement's payByMemberCard does for a return, and
     * marks the sale's consumption documents (ChargeDocDao.markPending), which takes them off the
     * member's statement.
     */
    private void returnMemberCard(ProductDocDao dao) {
        VipModel vipModel = new VipModel(this);
        try (Cursor cursor = dao.getDatabase().rawQuery("SELECT (SELECT MAX(nBPartnerID) FROM T_PRODUCTDOC WHERE sOrderNo = T_ACCOUNTDOC.sText),"
                + " nMoneyDirection * fAccountAmount FROM T_ACCOUNTDOC WHERE sText = ? AND nShopID = ? AND nAccountID = ?"
                + " AND (nDeletionFlag IS NULL OR nDeletionFlag != -1)", new String[]{orderNo, dao.getShopID(), "" + AccountItem.MEMBER})) {
            while (cursor.moveToNext()) {
                double amount = cursor.getDouble(1);
                vipModel.applyConsume(cursor.getLong(0), amount, amount > 0 ? -1 : 1, -amount, 0);
            }
        } finally {
            vipModel.close();
        }
        ChargeDocDao charges = new ChargeDocDao(this);
        try (Cursor cursor = charges.getDatabase().rawQuery("SELECT _id FROM T_BPARTNER_CHARGEDOC WHERE sText = ? AND nShopID = ?"
                + " AND nChargeType = 370005", new String[]{orderNo, dao.getShopID()})) {
            while (cursor.moveToNext()) {
                charges.markPending(cursor.getString(0));
            }
        } finally {
            charges.close();
        }
    }

    private void onDeleted() {
        ToastUtil.showToast(R.string.transaction_details_deleted);
        setResult(RESULT_OK);
        finish();
    }
}
