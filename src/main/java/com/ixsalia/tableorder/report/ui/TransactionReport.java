package com.ixsalia.tableorder.report.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.DateUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 交易报表
 * <p>
 * Lists the orders of one business day from T_PRODUCTDOC, one row per order number, with the
 * order source, the sold quantity and the order amount. The order source (kept in nSpareField2)
 * can be narrowed with the pay-order source dialog. A tapped order opens in TransactionDetails.
 */
public class TransactionReport extends ActivityRoot {

    ItemSelectDialog<PayOrderSource> selectPayOrderSourceDialog;

    private ArrayList<PayOrderSource> payOrderSources;
    /**
     * The source the report is filtered by. Its codes are empty for "all sources".
     */
    private PayOrderSource payOrderSource;
    /**
     * Start of the shown day; the report covers [dayStart, dayStart + one day).
     */
    private long dayStart;

    private TextView tvDate;
    private TextView tvTotal;
    private ListView listView;
    private TransactionAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_report_transaction);
        setTitleTextViewHideRightView(R.string.transaction_report_title);

        tvDate = findViewById(R.id.date_text);
        tvTotal = findViewById(R.id.total);
        findViewById(R.id.pre_day).setOnClickListener(new DayStepClickListener(-1));
        findViewById(R.id.next_day).setOnClickListener(new DayStepClickListener(1));
        // The column header row only swallows clicks.
        findViewById(R.id.row_top).setOnClickListener(new TransactionReportNoOpClickListener(this));

        listView = findViewById(R.id.list);
        listAdapter = new TransactionAdapter();
        listView.setAdapter(listAdapter);
        listView.setEmptyView(findViewById(R.id.no_data));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                new Intent(this, TransactionDetails.class).putExtra(TransactionDetails.EXTRA_ORDER_NO, listAdapter.getItem(position).orderNo), 1));

        payOrderSources = PayOrderSource.createAll(this);
        selectPayOrderSourceDialog = new ItemSelectDialog<>(this, payOrderSources, new PayOrderSourceSelectListener(this));
        selectPayOrderSourceDialog.setTitle(R.string.transaction_report_source_dialog_title);
        TextView tvPayOrderSource = findViewById(R.id.pay_order_source);
        // Position 0 is "all sources".
        selectPayOrderSourceDialog.bindTo(tvPayOrderSource, 0);
        tvPayOrderSource.setOnClickListener(new PayOrderSourceDialogClickListener(this));

        dayStart = DateUtils.getTodayMillis();
        onChangePayOrderSourceModel(payOrderSources.get(0));
        showData();
    }

    /**
     * Switches the source filter; showData must follow to redraw the report with it.
     */
    void onChangePayOrderSourceModel(PayOrderSource source) {
        this.payOrderSource = source;
    }

    /**
     * Reloads the orders of the shown day for the current source and redraws list and total.
     */
    void showData() {
        tvDate.setText(DateUtils.formatMillis(dayStart, DateUtils.dayFormat));
        ArrayList<TransactionRow> rows = loadTransactions(dayStart, ReportRoot.dayAfter(dayStart, 1), payOrderSource);
        double totalAmount = 0;
        for (TransactionRow row : rows) {
            totalAmount += row.amount;
        }
        listAdapter.setData(rows);
        tvTotal.setText(getString(R.string.transaction_report_total, rows.size(),
                moneySymbol == null ? "" : moneySymbol, ToastUtil.formatAmount(totalAmount)));
    }

    /**
     * One row per order number. Sales (100001), tax (100060) and service charge (100068) lines
     * add to the amount, returns (100015) are stored positive and subtract; only sale and return
     * lines count toward the quantity. Deleted lines are skipped.
     */
    private ArrayList<TransactionRow> loadTransactions(long start, long end, PayOrderSource source) {
        ArrayList<TransactionRow> rows = new ArrayList<>();
        ProductDocDao productDocDao = new ProductDocDao(this);
        try {
            ArrayList<String> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder("SELECT sOrderNo, MIN(nDateTime), MAX(IFNULL(nSpareField2, 0)),"
                    + " SUM(CASE nProductTransacType WHEN 100001 THEN nProductQty WHEN 100015 THEN -nProductQty ELSE 0 END),"
                    + " SUM(CASE nProductTransacType WHEN 100015 THEN -fAmount ELSE fAmount END)"
                    + " FROM T_PRODUCTDOC"
                    + " WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1)"
                    + " AND nProductTransacType IN (100001, 100015, 100060, 100068)"
                    + " AND nDateTime >= ? AND nDateTime < ?");
            args.add(productDocDao.getShopID());
            args.add(String.valueOf(start));
            args.add(String.valueOf(end));
            if (source != null && source.codes.length > 0) {
                sql.append(" AND IFNULL(nSpareField2, 0) IN (");
                for (int i = 0; i < source.codes.length; i++) {
                    // a bound value is text, which the IFNULL's number is never equal to
                    sql.append(i == 0 ? "CAST(? AS INTEGER)" : ", CAST(? AS INTEGER)");
                    args.add(String.valueOf(source.codes[i]));
                }
                sql.append(")");
            }
            sql.append(" GROUP BY sOrderNo ORDER BY MIN(nDateTime) DESC");
            Cursor cursor = productDocDao.getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(new TransactionRow(cursor.getString(0), cursor.getLong(1),
                            cursor.getLong(2), cursor.getDouble(3), cursor.getDouble(4)));
                }
                cursor.close();
            }
        } finally {
            productDocDao.close();
        }
        return rows;
    }

    /**
     * Name shown for a stored source code: the source that holds the code, else "other".
     */
    private CharSequence getSourceName(long code) {
        for (PayOrderSource source : payOrderSources) {
            for (long c : source.codes) {
                if (c == code) {
                    return source.name;
                }
            }
        }
        return getText(R.string.transaction_report_source_other);
    }

    /** An order deleted in TransactionDetails leaves the report. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showData();
        }
    }

    @Override
    protected void onDestroy() {
        if (selectPayOrderSourceDialog != null && selectPayOrderSourceDialog.isShowing()) {
            selectPayOrderSourceDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * An order source to filter the report by. It may stand for several stored codes
     * (T_PRODUCTDOC.nSpareField2); no codes means every source.
     */
    public static class PayOrderSource implements ItemSelectDialog.SelectableItem {
        final long id;
        final long[] codes;
        final String name;

        PayOrderSource(long id, long[] codes, String name) {
            this.id = id;
            this.codes = codes;
            this.name = name;
        }

        /**
         * Codes as the order submitters store them: 0 counter sale, 5 delivery, 6 self pick-up,
         * 7 table order, 1 to 3 the other settlement sources.
         */
        static ArrayList<PayOrderSource> createAll(Context context) {
            ArrayList<PayOrderSource> sources = new ArrayList<>();
            sources.add(create(context, -1, new long[0], R.string.transaction_report_source_all));
            sources.add(create(context, 0, new long[]{0}, R.string.transaction_report_source_counter));
            sources.add(create(context, 5, new long[]{5}, R.string.transaction_report_source_delivery));
            sources.add(create(context, 6, new long[]{6}, R.string.transaction_report_source_pickup));
            sources.add(create(context, 7, new long[]{7}, R.string.transaction_report_source_table));
            sources.add(create(context, 1, new long[]{1, 2, 3}, R.string.transaction_report_source_other));
            return sources;
        }

        private static PayOrderSource create(Context context, long id, long[] codes, @StringRes int nameRes) {
            return new PayOrderSource(id, codes, context.getString(nameRes));
        }

        @Override
        public long getIdOfItem() {
            return id;
        }

        @Override
        public CharSequence getTextOfTextView() {
            return name;
        }

        @Override
        public CharSequence getTextOfDialogItem() {
            return name;
        }
    }

    /**
     * One order of the report.
     */
    static class TransactionRow {
        final String orderNo;
        final long time;
        final long sourceCode;
        final double quantity;
        final double amount;

        TransactionRow(String orderNo, long time, long sourceCode, double quantity, double amount) {
            this.orderNo = orderNo;
            this.time = time;
            this.sourceCode = sourceCode;
            this.quantity = quantity;
            this.amount = amount;
        }
    }

    /**
     * Moves the shown day by step days and reloads.
     */
    private class DayStepClickListener implements View.OnClickListener {
        private final int step;

        DayStepClickListener(int step) {
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            dayStart = ReportRoot.dayAfter(dayStart, step);
            showData();
        }
    }

    private class TransactionAdapter extends BaseAdapter {
        private ArrayList<TransactionRow> data = new ArrayList<>();

        void setData(ArrayList<TransactionRow> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public TransactionRow getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(TransactionReport.this, R.layout.pos_report_transaction_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TransactionRow row = getItem(position);
            holder.orderNo.setText(row.orderNo);
            holder.time.setText(DateUtils.formatMillis(row.time, DateUtils.timeFormat));
            holder.source.setText(getSourceName(row.sourceCode));
            holder.quantity.setText(ToastUtil.formatNumber(row.quantity, false, true));
            holder.amount.setText(ToastUtil.formatAmount(row.amount));
            return convertView;
        }
    }

    private static class ViewHolder {
        final TextView orderNo;
        final TextView time;
        final TextView source;
        final TextView quantity;
        final TextView amount;

        ViewHolder(View view) {
            orderNo = view.findViewById(R.id.order_no);
            time = view.findViewById(R.id.time);
            source = view.findViewById(R.id.source);
            quantity = view.findViewById(R.id.quantity);
            amount = view.findViewById(R.id.amount);
        }
    }
}
