package com.ixsalia.takeaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.ui.PopMenu;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.privilege.Order;

/**
 * 外卖主界面：按日期和来源列出外卖订单，下拉刷新，滚动到底部加载下一页，显示待处理和退单数量，接单。
 * Subclasses say which settings screen to open and how an accepted order is saved.
 */
public abstract class AbstractPosMainTakeOut extends Activity implements ClickCallback {

    /** Status values of a take-out order as the order server sends them. */
    static final String STATUS_PENDING = "pending";
    static final String STATUS_REFUND = "refund";
    /** Source type of orders taken by phone. */
    static final String SOURCE_PHONE = "phone";

    Context context;

    /** Day whose orders are listed, yyyy-MM-dd. */
    String orderDate;
    /** Source filter sent to the server; "" lists every source. */
    String type = "";
    /** Display names of the source filter; orderTypeListUrl holds the matching request values. */
    String[] orderTypeList;
    String[] orderTypeListUrl;

    TextView tv_takeout_date;
    TextView tv_takeout_source;
    TextView tv_pending_nums;
    TextView tv_refund_nums;
    TextView tv_phone_order_num;
    TextView tv_phone_order_amount;
    PopMenu popMenuSource;

    SwipeRefreshLayout swipeRefreshLayout;
    ListView takeListView;
    /** "Loading" footer shown while the next page is requested. */
    View progressView;
    TakeOrderActivity orderAdapter;
    AbsListView.OnScrollListener orderListScrollListener;
    /** True while a next page is being requested. */
    boolean isLoading;
    /** Bumped by each refresh, so that a next page asked for before it is dropped. */
    volatile int loadSerial;

    /** Orders of the last answer, parsed by takeoutOrderUtil. */
    ArrayList<TakeOrderEntity> entities = new ArrayList<>();
    TakeOrderProcessor takeoutOrderUtil;

    final OrderMessageHandler handler = new OrderMessageHandler(this);
    /** Last page loaded; page 1 is the first. */
    int currentPage = 1;

    /** Settings screen opened from the title bar. */
    protected abstract Class<?> injectMainSettingClass();

    /** Window id handed to the settings screen when it is opened from here. */
    protected abstract int injectMainSettingJumpWindowId();

    /** Saves an accepted take-out order as a settled order and reports it to cb. */
    protected abstract void createOrdersToFinish(TakeOrderEntity sourceOrder, int orderSource,
                                                 ArrayList<PosActivityPayTypeItem> payways, boolean muting,
                                                 String version, CreateOrdersCallback cb,
                                                 double changeMoney, long mClickTime);

    /** Saves a held (pending) order as a settled order and reports it to callback. */
    protected abstract void createOrdersToFinish(PendingFullOrderDetail fullOrderDetail, int orderSource,
                                                 ArrayList<PosActivityPayTypeItem> payways,
                                                 CreateOrdersCallback callback, double roundingAmount);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.takeout_main);
        takeoutOrderUtil = new TakeOrderProcessor(context);

        orderTypeList = getResources().getStringArray(R.array.takeout_main_source_names);
        orderTypeListUrl = getResources().getStringArray(R.array.takeout_main_source_values);
        orderDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        findViewById(R.id.takeout_main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.takeout_main_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, injectMainSettingClass());
                intent.putExtra("windowId", injectMainSettingJumpWindowId());
                startActivity(intent);
            }
        });

        tv_takeout_date = findViewById(R.id.tv_takeout_date);
        tv_takeout_date.setText(orderDate);
        tv_takeout_date.setOnClickListener(new DateClickListener(this));

        tv_takeout_source = findViewById(R.id.tv_takeout_source);
        tv_takeout_source.setText(orderTypeList[0]);
        type = orderTypeListUrl[0];
        popMenuSource = new PopMenu(context, 160, orderTypeList.length * 40);
        popMenuSource.addItems(orderTypeList);
        popMenuSource.setOnItemClickListener(new SourceItemClickListener(this));
        tv_takeout_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenuSource.showAsDropDown(v);
            }
        });

        tv_pending_nums = findViewById(R.id.tv_takeout_pending_nums);
        tv_refund_nums = findViewById(R.id.tv_takeout_refund_nums);
        tv_phone_order_num = findViewById(R.id.tv_takeout_phone_num);
        tv_phone_order_amount = findViewById(R.id.tv_takeout_phone_amount);

        swipeRefreshLayout = findViewById(R.id.takeout_main_swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        takeListView = findViewById(R.id.takeout_main_list);
        progressView = LayoutInflater.from(context).inflate(R.layout.takeout_main_footer, takeListView, false);
        orderAdapter = new TakeOrderActivity(this);
        takeListView.setAdapter(orderAdapter);
        orderListScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is on screen: ask for the next page once, until the answer comes
                // back through the handler (what 4 or 6).
                // A list that fits on the screen has no next page to scroll to.
                if (!isLoading && totalItemCount > 0 && orderAdapter.getCount() > 0
                        && visibleItemCount < totalItemCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    takeListView.setOnScrollListener(null);
                    takeListView.addFooterView(progressView);
                    loadPage(currentPage + 1);
                }
            }
        };
        takeListView.setOnScrollListener(orderListScrollListener);

        refresh();
    }

    /**
     * 重新加载第一页（日期、来源改变或下拉时）。
     */
    void refresh() {
        loadSerial++;
        if (isLoading) {
            isLoading = false;
            takeListView.removeFooterView(progressView);
            takeListView.setOnScrollListener(orderListScrollListener);
        }
        swipeRefreshLayout.setRefreshing(true);
        loadPage(1);
    }

    /**
     * Requests one page of orders for orderDate and type in the background; the answer goes to
     * OnlineOrderResultCallback.
     */
    private void loadPage(final int page) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("date", orderDate);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("language", getResources().getConfiguration().locale.toString());
        final OnResultListener listener = new OnlineOrderResultCallback(this, new int[]{page});
        final int serial = loadSerial;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpRequestUtil.post(RootUrlParameter.sOrderUrl + "all", context, params);
                if (page > 1 && serial != loadSerial) {
                    return;
                }
                listener.onResult(result == null ? "" : result);
            }
        }).start();
    }

    /**
     * Called on the request thread with the answer; entities already holds its parsed orders.
     * orderIds[0] is the page that was asked for: page 1 replaces the list, later pages are
     * appended.
     */
    void loadOrderData(String result, int[] orderIds) {
        int page = orderIds[0];
        ArrayList<TakeOrderEntity> orders = entities == null ? new ArrayList<TakeOrderEntity>() : entities;
        if (page > 1) {
            if (orders.isEmpty()) {
                handler.sendEmptyMessage(6);
            } else {
                currentPage = page;
                handler.sendMessage(handler.obtainMessage(4, orders));
            }
            return;
        }
        currentPage = 1;
        // The phone orders held on this POS head the first page.
        orders.addAll(0, takeoutOrderUtil.loadPendingOrders(orderDate, type));
        handler.sendMessage(handler.obtainMessage(0, countStatus(orders, STATUS_PENDING), 0));
        handler.sendMessage(handler.obtainMessage(1, countStatus(orders, STATUS_REFUND), 0));
        if (orders.isEmpty()) {
            handler.sendEmptyMessage(7);
        } else {
            final ArrayList<TakeOrderEntity> firstPage = orders;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    orderAdapter.setData(firstPage);
                    showPhoneOrderNumAndAmount();
                    handler.sendEmptyMessage(8);
                }
            });
        }
    }

    /** Appends a page that arrived while scrolling. */
    void loadNextPageOrder(ArrayList list) {
        orderAdapter.addData(list);
        orderAdapter.notifyDataSetChanged();
        showPendingNums(countStatus(orderAdapter.list, STATUS_PENDING));
        showRefundNums(countStatus(orderAdapter.list, STATUS_REFUND));
    }

    /** How many of the orders have the status. */
    static int countStatus(ArrayList<TakeOrderEntity> orders, String status) {
        int count = 0;
        for (TakeOrderEntity order : orders) {
            if (status.equals(order.getStatus())) {
                count++;
            }
        }
        return count;
    }

    void showPendingNums(int count) {
        tv_pending_nums.setText(getString(R.string.takeout_main_pending_nums, count));
    }

    void showRefundNums(int count) {
        tv_refund_nums.setText(getString(R.string.takeout_main_refund_nums, count));
    }

    void clearPhoneOrderNumAndAmount() {
        tv_phone_order_num.setText(getString(R.string.takeout_main_phone_num, 0));
        tv_phone_order_amount.setText(getString(R.string.takeout_main_phone_amount, StringUtils.toAmount(0)));
    }

    /** Count and total of the listed phone orders. */
    private void showPhoneOrderNumAndAmount() {
        int num = 0;
        double amount = 0;
        for (int i = 0; i < orderAdapter.getCount(); i++) {
            TakeOrderEntity order = orderAdapter.getItem(i);
            if (SOURCE_PHONE.equals(order.getType())) {
                num++;
                amount += order.getAmount();
            }
        }
        tv_phone_order_num.setText(getString(R.string.takeout_main_phone_num, num));
        tv_phone_order_amount.setText(getString(R.string.takeout_main_phone_amount, StringUtils.toAmount(amount)));
    }

    /**
     * 接单：把外卖订单保存为已结账订单，保存后重新加载列表。
     */
    void clickReceived(String orderNo, String sourceType, String sourceName, TakeOrderEntity takeOrder, String remark) {
        // As the order screen's accept: open the cash box, print the order and accept it on the
        // order server.
        sendBroadcast(new Intent("action_openbox"));
        takeoutOrderUtil.printOrder(takeOrder);
        acceptOnServer(takeOrder.getId());
        ArrayList<PosActivityPayTypeItem> payways = new ArrayList<>();
        // The platform has collected the money: one pay line named after the source.
        payways.add(new PosActivityPayTypeItem(0, takeOrder.getReceivedAmount(), sourceName, 0));
        // Stored as a sale: the boolean is the submitter's isSale (false stores a return).
        createOrdersToFinish(takeOrder, orderSourceOf(sourceType), payways, true,
                String.valueOf(takeOrder.version), new CreateOrdersCallback() {
                    @Override
                    public void onOrderCreated(String createdNo, Order order) {
                        orderAdapter.setProcessing(false);
                        setResult(RESULT_OK);
                        Toast.makeText(context, getString(R.string.takeout_main_received, orderNo), Toast.LENGTH_SHORT).show();
                        refresh();
                    }
                }, takeOrder.getChangeAmount(), System.currentTimeMillis());
    }

    /**
     * An action taken on an order ("refuse" with the chosen reason in orderRemark) goes to the
     * order server; the list is reloaded after.
     */
    @Override
    public void onOrderAction(String orderId, String orderNo, String action, TakeOrderEntity orderEntity, String orderRemark) {
        final String url = RootUrlParameter.sOrderUrl + action;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("order_id", orderId);
        params.put("order_no", orderNo);
        params.put("reason", orderRemark);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.post(url, context, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onCountChanged(int count) {
        showPendingNums(count);
    }

    /** Tells the order server that the shop accepted the order, then reloads the list. */
    private void acceptOnServer(String orderId) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.post(RootUrlParameter.sOrderUrl + "accept", context, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        orderAdapter.setProcessing(false);
                        refresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Settlement source of a platform: -1 WeChat, -2 Meituan, -3 Eleme (PendingOrderSubmitter maps
     * them to sources 1 to 3); any other platform gives -1.
     */
    static int orderSourceOf(String sourceType) {
        if ("meituan".equals(sourceType)) {
            return -2;
        }
        if ("eleme".equals(sourceType)) {
            return -3;
        }
        return -1;
    }

    /** Display name of a source type, or the type itself when it is not in the filter list. */
    String sourceNameOf(String sourceType) {
        for (int i = 0; i < orderTypeListUrl.length; i++) {
            if (orderTypeListUrl[i].equals(sourceType)) {
                return orderTypeList[i];
            }
        }
        return sourceType;
    }
}
