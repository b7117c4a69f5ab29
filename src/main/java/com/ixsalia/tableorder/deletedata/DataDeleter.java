package com.ixsalia.tableorder.deletedata;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;

import app.database.DatabaseHelper;

/**
 * Presenter of data deletion: mails the confirmation to the address the user typed (the mail goes
 * out before anything is deleted), then deletes all data (type 0) or the transaction records
 * (type 1) from the local database. Results go to a Handler as message codes: sendMail posts 0
 * when the mail went out and 1 when it did not; delete posts 3 when done and 2 on failure.
 */
public class DataDeleter {

    /** The business records that type 1 deletes; type 0 deletes ALL_DATA_TABLES as well. */
    private static final String[] TRANSACTION_TABLES = {"t_order", "t_order_message", "t_shift",
            "t_cashflow", "t_productdoc", "t_accountdoc", "t_bpartner_chargedoc", "t_bpartner_pointsdoc"};
    /** The shop's own data; the shop, its staff and roles stay so the account can still log in. */
    private static final String[] ALL_DATA_TABLES = {"t_product", "t_product_ext1", "t_food_table",
            "t_bpartner", "t_tax", "t_tax_customer", "t_tax_product", "t_stock", "t_promotion_item", "t_cashflow_type"};

    DeleteDataView view;
    Context context;
    Handler handler;

    public DataDeleter(Context context, DeleteDataView view) {
        this.context = context;
        this.view = view;
        this.handler = new MailHandler(this);
    }

    public DataDeleter(Context context) {
        this.context = context;
    }

    /** The last address the user mailed to, as [typed part, domain], or null when there is none. */
    public static String[] savedMailAddress(Context context) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        String[] recent = preferences.getRecentMailAddresses();
        preferences.close();
        int at = recent.length == 0 ? -1 : recent[0].lastIndexOf('@');
        return at < 0 ? null : new String[]{recent[0].substring(0, at), recent[0].substring(at)};
    }

    /** Keeps the address for next time and mails it on a new thread; the result reaches the view. */
    public void requestSendMail(String mailAddress, String sender) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        preferences.saveMailAddress(mailAddress);
        preferences.close();
        new Thread(new SendMailTask(this, mailAddress, sender)).start();
    }

    public void sendMail(String mailAddress, String sender, Handler handler) {
        boolean sent = ToastUtil.sendEmail(new String[]{mailAddress},
                context.getString(R.string.pos_delete_notice),
                context.getString(R.string.pos_delete_data_title) + "\n" + sender, null);
        handler.sendEmptyMessage(sent ? 0 : 1);
    }

    public void delete(int type, Handler handler) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : TRANSACTION_TABLES) {
                db.delete(table, null, null);
            }
            if (type == 0) {
                for (String table : ALL_DATA_TABLES) {
                    db.delete(table, null, null);
                }
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(2);
            return;
        } finally {
            db.endTransaction();
        }
        if (type == 0) {
            PendingOrderDao.clearAll(context);
            // the open screens (the table-order screen's grid) reload what is left (TableOrderReceiver)
            context.sendBroadcast(new Intent("pos_activity_change_data_all"));
        }
        handler.sendEmptyMessage(3);
    }
}
