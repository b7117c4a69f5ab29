package com.ixsalia.tableorder.pos;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.PrintContentBuilder;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.usage.tag.receipt.PrintTagSettings;
import com.ixsalia.print.usage.tag.receipt.ProductTagPrinter;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.PosActivitySettlementModel;
import com.ixsalia.ui.ActivityRoot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Reprint of settled orders: the shop's settled sales (T_ORDER rows of type 1), newest first, a page
 * at a time as the list is scrolled to its end, searched by order number. A row shows its
 * settlement detail, or prints its receipt again ("settle_receipt_reprint") or its product tags.
 */
public class ReprintActivity extends ActivityRoot {
    static final int PAGE_SIZE = 20;
    /** A load that has not ended after this many milliseconds is given up with a toast. */
    static final long TIMEOUT = 15000;

    final Content content = new Content();
    OrderAdapter adapter;
    /** Number of orders loaded so far; the next page starts there. */
    int curPosition;
    /** Number of orders that match the current search. */
    int orderNum;
    volatile boolean isLoading;
    /** Earliest settlement time searched, in milliseconds. */
    long fromTime;
    String searchPhrase = "";
    private final Timer timer = new Timer(true);
    private int queryId;

    static class Content {
        EditText etSearch;
        ListView lv;
        View clearSearchButton;
    }

    /** One settled order of the list. */
    static class OrderRow {
        String orderNo;
        long time;
        double amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_reprint);
        content.etSearch = findViewById(R.id.reprint_search);
        content.lv = findViewById(R.id.reprint_list);
        content.clearSearchButton = findViewById(R.id.reprint_clear_search);
        adapter = new OrderAdapter(this, new ReprintItemActionListener(this));
        content.lv.setAdapter(adapter);
        content.lv.setOnScrollListener(new LoadMoreScrollListener(this));
        content.etSearch.addTextChangedListener(new SearchTextWatcher(this));
        content.clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.reprint_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.reprint_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.reprint_first).setOnClickListener(new ReprintFirstClickListener(this));
        queryOrdersOnline(fromTime, null);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /** Starts the list again with the orders settled since fromTime whose number contains phrase. */
    void queryOrdersOnline(long fromTime, String phrase) {
        queryId++;
        this.fromTime = fromTime;
        adapter.orders.clear();
        adapter.notifyDataSetChanged();
        curPosition = 0;
        load(phrase, true);
    }

    /** Loads the next page of the current search. */
    void addData() {
        load(searchPhrase, false);
    }

    private void load(String phrase, boolean first) {
        isLoading = true;
        final int id = queryId;
        final int offset = curPosition;
        final String like = "%" + (phrase == null ? "" : phrase) + "%";
        final java.util.TimerTask timeout = first ? new ReprintRetryTimeoutTask(this) : new ReprintTimeoutTask(this);
        timer.schedule(timeout, TIMEOUT);
        new Thread(() -> {
            final List<OrderRow> page = new ArrayList<>();
            int count = 0;
            PosActivitySettlementModel model = new PosActivitySettlementModel(this);
            String[] args = {model.getShopId(), String.valueOf(fromTime), like, "N"};
            String where = " FROM t_order WHERE nOrderType = 1 AND nShopID = ? AND nDateTime >= ? AND sOrderNo LIKE ? AND sIsActive = ?";
            try (Cursor c = model.getDatabase().rawQuery("SELECT COUNT(DISTINCT sOrderNo)" + where, args)) {
                if (c.moveToFirst()) {
                    count = c.getInt(0);
                }
            }
            // A sale's amount is what its payments took (after its discount), as its reprinted receipt's total;
            // a deleted sale's payments are marked deleted (-1) or cancelled by ones the other way.
            try (Cursor c = model.getDatabase().rawQuery("SELECT sOrderNo, MAX(nDateTime),"
                    + " (SELECT TOTAL(nMoneyDirection * fAccountAmount) FROM T_ACCOUNTDOC WHERE sText = t_order.sOrderNo"
                    + " AND (nDeletionFlag IS NULL OR nDeletionFlag != -1))" + where
                    + " GROUP BY sOrderNo ORDER BY MAX(nDateTime) DESC LIMIT " + PAGE_SIZE + " OFFSET " + offset, args)) {
                while (c.moveToNext()) {
                    OrderRow row = new OrderRow();
                    row.orderNo = c.getString(0);
                    row.time = c.getLong(1);
                    row.amount = c.getDouble(2);
                    page.add(row);
                }
            } finally {
                model.close();
            }
            final int total = count;
            runOnUiThread(() -> {
                timeout.cancel();
                if (id != queryId) {
                    return;
                }
                orderNum = total;
                adapter.orders.addAll(page);
                curPosition = adapter.orders.size();
                adapter.notifyDataSetChanged();
                isLoading = false;
            });
        }).start();
    }

    void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(content.etSearch.getWindowToken(), 0);
        }
    }

    void reprint(OrderRow order) {
        receiptPrint(order);
    }

    /** Prints the order's settlement receipt again on the receipt printers that print it. */
    void receiptPrint(OrderRow order) {
        final PendingFullOrderDetail detail = new PendingFullOrderDetail();
        detail.header.orderNo = order.orderNo;
        // Type 2 is the one the receipt lays out with each base line in full.
        detail.header.orderType = 2;
        detail.header.createTime = new Date(order.time);
        detail.header.operationTime = new Date();
        for (HashMap<String, Object> line : loadLines(order.orderNo)) {
            detail.baseProducts.add(new PendingFullOrderDetail.OrderProduct(((Number) line.get("nProductQty")).doubleValue(),
                    (String) line.get("sProductName"), ((Number) line.get("fPrice")).doubleValue(), 0));
        }
        loadPayments(order.orderNo, detail.header);
        new Thread(() -> {
            try {
                PrintManager.INSTANCE.print(PrintContentBuilder.INSTANCE.buildPrintContents(detail, "settle_receipt_reprint"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Prints the order's product tags on each tag printer, less the product categories its print range skips. */
    void tagPrint(OrderRow order) {
        final SettleOrderDetail detail = getSettlementOrder(order);
        new Thread(() -> {
            ProductTagPrinter printer = ProductTagPrinter.getInstance(this);
            for (PrinterUsageConfig config : PrintDeviceManager.getInstance(this).getPrinterUsageConfigs()) {
                if (!config.containsUsage(PrintUsage.TAG)) {
                    continue;
                }
                String identifier = config.getPrinter().getIdentifier();
                ArrayList<String> skipped = new ArrayList<>();
                for (Long type : ((PrintRangeOptions.TagRange) config.getSettingsByUsage(PrintUsage.TAG)).getPrintRange()) {
                    skipped.add(String.valueOf(type));
                }
                HashMap<String, ArrayList<String>> ranges = new HashMap<>();
                ranges.put(identifier, skipped);
                PrintTagSettings settings = printer.getTagConfig();
                settings.setGroupedItems(ranges);
                ArrayList<PrintContent> tags = printer.buildSettleTagsWithConfig(identifier, detail, settings);
                if (tags != null) {
                    for (PrintContent tag : tags) {
                        PrintJob job = PrintManager.INSTANCE.getController(config.getPrinter()).createJob(tag);
                        job.setDeviceInfo("tag_not_specified");
                        job.setUsage(PrintUsage.TAG.name());
                        PrintManager.INSTANCE.print(job);
                    }
                }
            }
        }).start();
    }

    /** The order's lines and header as the detail dialog and the tags show them. */
    SettleOrderDetail getSettlementOrder(OrderRow order) {
        SettleOrderDetail detail = new SettleOrderDetail();
        detail.items = loadLines(order.orderNo);
        detail.time = order.time;
        return detail;
    }

    /**
     * The stored order's discount (100 when none was stored), its cashier (the name of its stored
     * user), its payments: the first names the pay type, together they are the amount due and paid, and
     * its taxes and service charge (serviceCharge), as the settlement receipt's header holds them.
     */
    private void loadPayments(String orderNo, PendingFullOrderDetail.OrderHeader header) {
        header.discount = 100D;
        PosActivitySettlementModel model = new PosActivitySettlementModel(this);
        try {
            try (Cursor c = model.getDatabase().rawQuery("SELECT fDiscount, nUserID FROM t_order WHERE nOrderType = 1 AND sOrderNo = ?"
                    + " AND sIsActive = ? AND fDiscount IS NOT NULL LIMIT 1", new String[]{orderNo, "N"})) {
                if (c.moveToFirst()) {
                    header.discount = c.getDouble(0);
                    header.operator = OpenTableUtils.getEmployeeName(c.getString(1));
                }
            }
            try (Cursor c = model.getDatabase().rawQuery("SELECT nAccountID, sAccountName,"
                    + " CASE WHEN nDeletionFlag = -1 THEN 0 ELSE nMoneyDirection * fAccountAmount END FROM T_ACCOUNTDOC"
                    + " WHERE sText = ? ORDER BY _id", new String[]{orderNo})) {
                while (c.moveToNext()) {
                    if (c.isFirst()) {
                        header.firstPayType = c.getLong(0);
                        header.firstPayName = c.getString(1);
                    }
                    header.payable += c.getDouble(2);
                }
            }
            header.balanceAmount = header.payable;
            // its taxes and service charge before its discount, which the discount line takes off beyond the lines
            try (Cursor c = model.getDatabase().rawQuery("SELECT TOTAL(fAmount * 100 / fDiscount) FROM T_PRODUCTDOC WHERE sOrderNo = ?"
                    + " AND nProductTransacType IN (100060, 100068) AND (nDeletionFlag IS NULL OR nDeletionFlag != 1)", new String[]{orderNo})) {
                if (c.moveToFirst()) {
                    header.serviceCharge = c.getDouble(0);
                }
            }
        } finally {
            model.close();
        }
    }

    private ArrayList<HashMap<String, Object>> loadLines(String orderNo) {
        ArrayList<HashMap<String, Object>> lines = new ArrayList<>();
        PosActivitySettlementModel model = new PosActivitySettlementModel(this);
        try (Cursor c = model.getDatabase().rawQuery("SELECT sProductName, fQuantity, fPrice, fAmount, nProductID,"
                + " (SELECT nProductType FROM T_PRODUCT WHERE T_PRODUCT._id = t_order.nProductID)"
                + " FROM t_order WHERE nOrderType = 1 AND sOrderNo = ? AND sIsActive = ? ORDER BY _id", new String[]{orderNo, "N"})) {
            while (c.moveToNext()) {
                HashMap<String, Object> line = new HashMap<>();
                line.put("sProductName", c.getString(0));
                line.put("nProductQty", c.getDouble(1));
                line.put("fPrice", c.getDouble(2));
                line.put("fAmount", c.getDouble(3));
                line.put("nProductID", c.getLong(4));
                // The product's category, as text as the tags compare it with a tag printer's skipped ones.
                line.put("nProductType", c.getString(5));
                lines.add(line);
            }
        } finally {
            model.close();
        }
        return lines;
    }

    static class OrderAdapter extends BaseAdapter {
        interface ItemActionListener {
            void onShowSettlement(int position);

            void onReceiptPrint(int position);

            void onTagPrint(int position);
        }

        final List<OrderRow> orders = new ArrayList<>();
        private final Context context;
        private final ItemActionListener listener;

        OrderAdapter(Context context, ItemActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public OrderRow getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.pos_reprint_item, parent, false);
            }
            OrderRow order = getItem(position);
            ((TextView) view.findViewById(R.id.reprint_item_order_no)).setText(order.orderNo);
            ((TextView) view.findViewById(R.id.reprint_item_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(order.time)));
            ((TextView) view.findViewById(R.id.reprint_item_amount)).setText(String.format(Locale.US, "%.2f", order.amount));
            view.findViewById(R.id.reprint_item_detail).setOnClickListener(v -> listener.onShowSettlement(position));
            view.findViewById(R.id.reprint_item_receipt).setOnClickListener(v -> listener.onReceiptPrint(position));
            view.findViewById(R.id.reprint_item_tag).setOnClickListener(v -> listener.onTagPrint(position));
            return view;
        }
    }
}
