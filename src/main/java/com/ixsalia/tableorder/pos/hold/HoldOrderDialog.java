package com.ixsalia.tableorder.pos.hold;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.pos.persist.NumberFormatUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.HoldOrderListener;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersAdapter;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

/**
 * The held orders of the table-order screen: a grid of held orders (searchable by table number,
 * order number, customer name or phone) and the products of the selected one. The selected order
 * can be taken into the cart, settled at once or, once confirmed, deleted.
 */
public class HoldOrderDialog extends LayoutDialog {
    private final OrderCountReceiver orderCountReceiver = new OrderCountReceiver(this);

    static class Content {
        EditText search;
        View clearSearchView;
        GridView orderGrid;
        StickyListHeadersListView productList;
        TextView emptyView;
        /** The selected held order's table number; tapping it moves the order to another table. */
        TextView tableNumber;
    }

    final Content content = new Content();
    final HoldOrderListener listener;
    HoldOrderAdapter orderAdapter;
    /** The selected order's products under the times they were ordered; a line's subtract prints a change slip. */
    ProductListAdapter productAdapter;
    /** Picks the table number a held order moves to (TableNumberClickListener). */
    HoldTableDialog tableNumberDialog;
    /** Quantity of the selected order's products, as its product list counts it. */
    double orderTotal;
    /** Held orders listed on one page of the grid. */
    static final int PAGE_SIZE = 30;

    String searchText = "";
    String searchKeyword = "";
    boolean searchChanged;
    boolean isFirst = true;
    int indexPage = 1;
    final ArrayList<PendingFullOrderDetail.OrderHeader> headers = new ArrayList<>();
    private boolean lastPageEmpty;
    PendingFullOrderDetail.OrderHeader selectedOrder;
    String selectedOrderNo;
    int selectedPosition;
    PendingFullOrderDetail order;
    /** The loaded order's products' price times quantity; SubmitClickListener settles only above 0. */
    double totalAmount;

    public HoldOrderDialog(Activity activity, HoldOrderListener listener) {
        super(activity, R.layout.pos_dialog_hold_order);
        this.listener = listener;
        content.search = mView.findViewById(R.id.hold_search_input);
        content.clearSearchView = mView.findViewById(R.id.hold_search_clear);
        content.orderGrid = mView.findViewById(R.id.hold_order_grid);
        content.productList = mView.findViewById(R.id.hold_product_list);
        content.emptyView = mView.findViewById(R.id.hold_empty_text);
        content.tableNumber = mView.findViewById(R.id.hold_table_number);
        content.tableNumber.setOnClickListener(new TableNumberClickListener(this));

        orderAdapter = new HoldOrderAdapter(activity, new ArrayList<PendingFullOrderDetail.OrderHeader>(),
                R.layout.pos_item_hold_order);
        orderAdapter.setGridView(content.orderGrid);
        content.orderGrid.setAdapter(orderAdapter);
        content.orderGrid.setOnItemClickListener(new OrderItemClickListener(this));

        content.clearSearchView.setOnClickListener(new ClearSearchListener(this));
        content.search.addTextChangedListener(new SearchTextWatcher(this));
        content.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // SearchTextWatcher restarted paging for new text; load its first page.
                if (headers.isEmpty()) {
                    loadPage(false);
                    showHeaders(headers);
                }
            }
        });
        content.orderGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // At the end of the grid, writing the same text back loads the next page.
                if (scrollState == SCROLL_STATE_IDLE && !lastPageEmpty
                        && view.getLastVisiblePosition() >= orderAdapter.getCount() - 1
                        && orderAdapter.getCount() >= PAGE_SIZE) {
                    content.search.setText(searchText);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mView.findViewById(R.id.hold_take_button).setOnClickListener(new ToggleClickListener(this));
        mView.findViewById(R.id.hold_settle_button).setOnClickListener(new SubmitClickListener(this));
        mView.findViewById(R.id.hold_delete_button).setOnClickListener(new DeleteClickListener(this));
        mView.findViewById(R.id.hold_print_button).setOnClickListener(new PrintOrderClickListener(this));
        mView.findViewById(R.id.hold_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                HoldOrderDialog.this.listener.onClose();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        reloadOrders();
        // Held orders changed elsewhere (another device, another screen) reload the list while it shows.
        mActivity.registerReceiver(orderCountReceiver, new IntentFilter("pos_activity_change_data_takeorderscount"));
    }

    @Override
    public void dismiss() {
        try {
            mActivity.unregisterReceiver(orderCountReceiver);
        } catch (IllegalArgumentException notRegistered) {
            // dismissed without having been shown
        }
        super.dismiss();
    }

    /**
     * Reads the first page of held orders matching the search text again.
     */
    void reloadOrders() {
        isFirst = false;
        loadPage(true);
        showHeaders(headers);
    }

    /**
     * Adds the held orders of page indexPage to headers and moves on to the next page.
     *
     * @param reset start again at page 1 with no headers
     * @return true when the page was read
     */
    boolean loadPage(boolean reset) {
        if (reset) {
            indexPage = 1;
            headers.clear();
        }
        PendingOrderModel model = new PendingOrderModel(mActivity);
        ArrayList<PendingFullOrderDetail.OrderHeader> all;
        try {
            all = model.queryOrderHeaders(searchText);
        } finally {
            model.close();
        }
        int from = Math.min(all.size(), (indexPage - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        headers.addAll(all.subList(from, to));
        lastPageEmpty = from == to;
        indexPage++;
        return true;
    }

    boolean isLastPageEmpty() {
        return lastPageEmpty;
    }

    /**
     * Shows these held orders and keeps the selected order when it is among them, else selects
     * the one at selectedPosition or the first.
     */
    void showHeaders(ArrayList<PendingFullOrderDetail.OrderHeader> list) {
        orderAdapter.setOrders(new ArrayList<>(list));
        content.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        int position = -1;
        if (selectedOrderNo != null) {
            for (int i = 0; i < orderAdapter.getCount(); i++) {
                if (selectedOrderNo.equals(orderAdapter.getItem(i).orderNo)) {
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            position = selectedPosition >= 0 && selectedPosition < orderAdapter.getCount() ? selectedPosition : 0;
        }
        if (orderAdapter.getCount() > 0) {
            selectedPosition = position;
            orderAdapter.setSelectedPosition(position);
            selectedOrder = orderAdapter.getItem(position);
            selectedOrderNo = selectedOrder.orderNo;
            loadOrderDetail(selectedOrderNo);
        } else {
            selectedPosition = 0;
            selectedOrder = null;
            selectedOrderNo = null;
            order = null;
            totalAmount = 0;
        }
        orderAdapter.notifyDataSetChanged();
        updateDetailView();
    }

    void loadOrderDetail(String orderNo) {
        PendingOrderModel model = new PendingOrderModel(mActivity);
        try {
            order = model.getPendingOrderDetail(orderNo);
        } finally {
            model.close();
        }
        totalAmount = 0;
        if (order != null) {
            for (PendingFullOrderDetail.OrderProduct product : order.merge().products) {
                totalAmount += product.price * product.qty;
            }
        }
    }

    /**
     * Lists the products of the loaded order, merged as they are shown in the cart.
     */
    void updateDetailView() {
        if (order == null) {
            productAdapter = null;
            content.productList.setAdapter((StickyListHeadersAdapter) null);
            content.tableNumber.setText("");
            return;
        }
        if (productAdapter == null) {
            productAdapter = new ProductListAdapter(mActivity, content.productList, order, new HoldOrderCallback(this));
            content.productList.setAdapter(productAdapter);
        } else {
            productAdapter.setOrder(order);
            productAdapter.notifyDataSetChanged();
        }
        content.tableNumber.setText(NumberFormatUtils.format(String.format("%s: %s",
                getContext().getString(R.string.pos_main_hold_number), selectedOrder.tableNumber)));
    }

    /**
     * Prints the selected held order's receipt on the receipt printers; a toast tells when none is
     * connected.
     */
    void printOrder() {
        if (order == null) {
            return;
        }
        ReceiptContentProvider provider = ReceiptContentProvider.getInstance(mActivity);
        // Printed from copies: the loaded order goes on to the cart as it is.
        ArrayList<PrintContent> contents = provider.buildUnpaidBill(order.flattenProducts(), order.header, true, order.toCartItems());
        if (contents == null) {
            return;
        }
        ArrayList<PrintJob> jobs = provider.createPrintJobs(contents);
        for (PrintJob job : jobs) {
            // A job that fails tells the user to check the printer.
            job.setObserver(new PrintStatusListener(this));
        }
        if (jobs.isEmpty()) {
            Toast.makeText(mActivity, R.string.printer_notify_no_printer_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        PrintManager.INSTANCE.print(jobs);
    }

    /**
     * Hands the loaded order to the table-order screen: into the cart, or settled at once.
     */
    void submitOrder(boolean settleNow) {
        if (order == null) {
            return;
        }
        PendingFullOrderDetail detail = order;
        dismiss();
        listener.onOrderSaved(detail, settleNow);
    }

    /**
     * Deletes the held order that was selected (once DeleteClickListener's confirmation is given).
     */
    void delete() {
        if (selectedOrderNo == null) {
            return;
        }
        PendingOrderModel model = new PendingOrderModel(mActivity);
        try {
            model.removeOrder(selectedOrderNo);
        } finally {
            model.close();
        }
        selectedOrderNo = null;
        listener.deleteOrder();
        mActivity.sendBroadcast(new android.content.Intent("pos_activity_change_data_takeorderscount"));
        reloadOrders();
    }
}
