/*
 * Shows dining areas as horizontal tabs and their tables as a grid, and opens, joins, moves or
 * shows orders for a tapped table. onCreate picks NewOrderPosPresenter or TableOrderPresenter from
 * PosSettings, then runs setData, setView and setListens. The presenter answers each request
 * through the TableOrderCallback methods here, so a reload flows initAreaTableNetAfter,
 * queryAreaListAfter, queryTableList, queryTableListAfter. posAreaEntity and posTableEntity carry
 * the last queried area and the last tapped table to later steps. Touches, keys and onResume reset
 * the shared RootApplication.sStartTime idle clock that isOvertime reads, and a static scheduler
 * polls Redis messaging.
 */
package com.ixsalia.mealorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.privilege.Order;
import app.pay.settings.PosSettings;

import com.google.android.material.navigation.NavigationView;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.ConfirmDialog;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mealorder.createorder.OrderCreateActivity;
import com.ixsalia.mealorder.editorder.OrderConfirmActivity;
import com.ixsalia.message.RedisMessageReceiver;
import com.ixsalia.message.redis.RedisMessaging;
import com.ixsalia.mobileopentable.PhoneOpenTableActivity;
import com.ixsalia.mobileopentable.RegionAdapter;
import com.ixsalia.mobileopentable.TableAdapter;
import com.ixsalia.mobileopentable.dialog.NumberSelectDialog;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.models.ShopModel;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.connect.ConnectActivity;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.OpenTableHelper;
import com.ixsalia.opentable.model.TableOpHelper;
import com.ixsalia.opentable.pos.NewOrderPosPresenter;
import com.ixsalia.opentable.pos.TableOrderPresenter;
import com.ixsalia.opentable.pos.TableOrderOperations;
import com.ixsalia.opentable.pos.TableOrderCallback;
import com.ixsalia.ordertool.EmptyOrderToolMarker;
import com.ixsalia.ordertool.OrderToolHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.tableorder.main.OpenTableDialog;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.util.ClickFilter;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function7;

/**
 * 点餐以及开台的统一 Activity
 */
public abstract class MealOrderActivity extends ConnectActivity implements TableOrderCallback {

    /**
     * Static, so one scheduler is shared by every instance of this activity. setData creates it
     * only when none is running, and onDestroy of any instance shuts it down and clears it.
     */
    private static ScheduledExecutorService messageSysThreadPool;
    /**
     * Operation code passed to dispatchOrderEvent and matched again in queryTableOrderEntityAfter.
     * There 1 takes the open or view path and 2 the move path.
     */
    private static final int DEFAULT_OPEN_TABLE = 1;
    private static final int MOVE_OPEN_TABLE = 2;
    private CompositeDisposable destroyDisposable = new CompositeDisposable();
    /**
     * Idle threshold that isOvertime compares against a millisecond difference, so 10000 is ten
     * seconds.
     */
    private long defaultNoOperateInSeconds = 10000;
    /**
     * Period in milliseconds of the idle-check Observable started by interval.
     */
    private long POLLING_TIME = 1000L;
    /**
     * Subscription that cancelInterval disposes while it is still live.
     */
    Disposable mDisposable = null;
    protected TextView tvUserName, tvUserPhone, tvShopName;
    protected ImageView imgExit;
    protected View menuRefresh;
    View backLayout;

    RecyclerView region_recyclerview_horizontal;
    /**
     * 分区适配器
     */
    RegionAdapter areaAdapter;

    /* 菜单分享*/
    View share;
    /**
     * Read from PosSettings in onCreate and assigned nowhere else. It selects the presenter and
     * every new/old branch of open, move and detail handling below.
     */
    boolean isNewOpenTable = false;
    GridView tableGridView;
    private TableAdapter tableAdapter;
    protected TableOrderOperations orderPosPresenter;
    /**
     * Registered in setData for four broadcast actions and unregistered in onDestroy.
     */
    BroadcastReceiver changeDataReceiver = new MealOrderBroadcastReceiver(this);
    /**
     * Last area passed to queryTableList with a non-null value. It is reused to requery tables on
     * start, on refresh and from the open-table dialog, and to copy the area name onto tables sent
     * to other screens.
     */
    private AreaEntity posAreaEntity;
    /**
     * Table last tapped in the grid. The detail methods send it on to OrderConfirmActivity.
     */
    private TableEntity posTableEntity;
    protected NavigationView navView;
    private View ll_table;
    /**
     * Built in setListens as non-cancelable, and shown by showClickOpenTableDialog only in new
     * open-table mode.
     */
    private OpenTableDialog clickOpenTableDialog;

    /**
     * Builds an extra table number for joining an occupied table. Its ID comes from
     * OpenTableUtils.nextTableNumberID for this table, the string field is "0", the three numeric
     * fields are 0, and the last argument ties it to itemTable's ID.
     */
    private TableNumberEntity createNewTableNumber(TableEntity itemTable) {
        TableOpHelper tableOpHelper = new TableOpHelper(this);
        int tableNumberID = OpenTableUtils.nextTableNumberID(itemTable.getID());
        return new TableNumberEntity(tableNumberID, "0", 0, 0, 0, itemTable.getID());
    }

    /**
     * Keeps the previous area selection across a refresh by matching posAreaEntity's ID, and
     * otherwise falls back to the first area. E.g. IDs [3, 7, 9] with posAreaEntity 7 give area 7,
     * with posAreaEntity 5 give area 3, and a null or empty list gives null.
     */
    private AreaEntity getSuitableAreaEntity(ArrayList<AreaEntity> rData) {
        if (rData != null && rData.size() > 0) {
            if (posAreaEntity != null) {
                for (int i = 0; i < rData.size(); i++) {
                    if (rData.get(i).getId() == posAreaEntity.getId()) {
                        return rData.get(i);
                    }
                }
            }
            return rData.get(0);
        } else {
            return null;
        }
    }

    /**
     * Restarts the idle check. Any earlier subscription is disposed first, and the shared idle
     * clock is reset so time counted toward isOvertime starts now. A tick every POLLING_TIME ms,
     * timed on the io scheduler, is then delivered on the main thread to OvertimeCheckObserver.
     */
    private void interval() {
        cancelInterval();
        RootApplication.sStartTime = System.currentTimeMillis();
        Observable.interval(POLLING_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OvertimeCheckObserver(this));
    }

    /**
     * Lists the table's numbers so the user can choose which one to move.
     * MoveTableItemClickListener receives the same list, the table and the dialog, and handles the
     * choice.
     */
    private Dialog newMovingNumberDialog(final TableEntity itemTable) {
        final java.util.List<TableNumberEntity> numbers = itemTable.getNumberEntities();

        final LayoutInflater inflater = LayoutInflater.from(MealOrderActivity.this);
        NumberSelectDialog dialog = new NumberSelectDialog(getActivity());
        dialog.setTitleText(R.string.selecting_table_number);
        dialog.setListAdapter(new TableNumberAdapter(MealOrderActivity.this, numbers, inflater));
        dialog.setOnItemClickListener(new MoveTableItemClickListener(
                MealOrderActivity.this, numbers, itemTable, dialog
        ));
        return dialog;
    }

    private void newOpenTable(final TableEntity itemTable, @Nullable TableNumberEntity newTableNumber) {
        final long finalTableId = itemTable.getID();
        // Callback arguments as used below: p2 is the person count, p3 is parsed as a double, p4
        // and p5 are start and end times parsed as longs, and p6 is passed through unchanged. An
        // early return of null leaves the dialog open so the entry can be corrected. Returning
        // null also satisfies Kotlin's Unit return type.
        Function7<View, Dialog, String, String, String, String, String, Unit> inputCallback = (inputView, inputDialog, p2, p3, p4, p5, p6) -> {
            // 人数未填写
            if (StringUtils.isNull(p2)) {
                ToastUtil.show(com.ixsalia.tableorder.R.string.please_enter_the_person_number);
                return null;
            }
            // 人数为0
            if (StringUtils.parseInt(p2) <= 0) {
                ToastUtil.show(com.ixsalia.tableorder.R.string.please_enter_the_person_more_than_the_zero);
                return null;
            }
            // 开始营业时间在结束营业时间后
            if (StringUtils.parseLong(p4) > 0 && StringUtils.parseLong(p5) > 0 && StringUtils.parseLong(p5) < StringUtils.parseLong(p4)) {
                ToastUtil.show(com.ixsalia.tableorder.R.string.pos_business_hours_warning);
                return null;
            }

            // This is the order-side TableEntity, not the view type used elsewhere here, and only
            // its table ID is set.
            com.ixsalia.entity.TableEntity tableEntity = new com.ixsalia.entity.TableEntity();
            tableEntity.setTableID(finalTableId);
            // Hands the assembled order to the presenter, which continues the open flow. The shop
            // ID comes from the stored preferences.
            orderPosPresenter.dispatchQueryResult(new TableOrderEntity(StringUtils.parseDouble(p3), RootApplication.getIxsaliaPreferenceManager().getShopId(), p2, StringUtils.parseLong(p4), StringUtils.parseLong(p5), p6, tableEntity));
            inputDialog.dismiss();

            return null;
        };

        com.ixsalia.smartorder.common.ui.OpenTableInputDialog inputDialog = new com.ixsalia.smartorder.common.ui.OpenTableInputDialog(getActivity());
        // ReservePersonsInputConfigurator receives the validating callback above, and the dialog
        // is prefilled with the table's hourly fee and "1".
        inputDialog.configure(new ReservePersonsInputConfigurator(MealOrderActivity.this, inputCallback));
        inputDialog.showWithValues(itemTable.getHourlyFee(), "1");
    }

    private Dialog newSelectingNumberDialog(final TableEntity itemTable) {
        final java.util.List<TableNumberEntity> numbers = itemTable.getNumberEntities();

        final LayoutInflater inflater = LayoutInflater.from(MealOrderActivity.this);
        NumberSelectDialog dialog = new NumberSelectDialog(getActivity());
        dialog.setTitleText(R.string.selecting_table_number);
        dialog.setListAdapter(new TableListAdapter(MealOrderActivity.this, numbers, inflater));
        dialog.setOnItemClickListener(new OpenTableItemClickListener(
                MealOrderActivity.this,
                itemTable,
                numbers,
                dialog
        ));

        return dialog;
    }

    /**
     * Old-mode opening. It asks for the number of diners, adds a new table number to the table
     * when one is given, then starts OrderCreateActivity with the table and the person count.
     */
    private void oldOpenTable(final TableEntity itemTable, @Nullable TableNumberEntity newTableNumber) {
        Function3<View, Dialog, String, Unit> inputCallback = (p1, inputDialog, p3) -> {
                // 开台人数未填
                if (TextUtils.isEmpty(p3)) {
                    Toast.makeText(getActivity(), com.ixsalia.tableorder.R.string.pos_reserve_persons_can_not_empty, Toast.LENGTH_SHORT).show();
                } else if(!p3.matches("\\d{1,9}") || Integer.parseInt(p3) <= 0) {
                    Toast.makeText(getActivity(), com.ixsalia.vip.R.string.pos_reserve_persons_value_valid, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the join path (performJoinTable) passes a number. A plain open passes
                    // null and leaves the table's numbers unchanged.
                    if (newTableNumber != null) {
                        java.util.List<TableNumberEntity> mNumberEntityList = itemTable.getNumberEntities();
                        mNumberEntityList.add(newTableNumber);
                        //让单号有序后续处理
                        for (int i = 0; i < mNumberEntityList.size() - 1; i++) {
                            TableNumberEntity a = mNumberEntityList.get(i);
                            TableNumberEntity b = mNumberEntityList.get(i + 1);
                            if (a.getTableNumber() > b.getTableNumber()) {
                                mNumberEntityList.set(i, b);
                                mNumberEntityList.set(i + 1, a);
                            }
                        }
                        // Makes the new number the table's current number before the table is sent
                        // on.
                        itemTable.setNumberEntity(newTableNumber);
                    }
                    String laiqianuser = RootApplication.getIxsaliaPreferenceManager().getUserId();
                    Intent intent = new Intent(MealOrderActivity.this, OrderCreateActivity.class);
                    // posAreaEntity is set only by queryTableList with a non-null area; without one
                    // the table keeps its area name.
                    if (posAreaEntity != null) {
                        itemTable.setAreaName(posAreaEntity.getAreaName());
                    }
                    itemTable.setOrderType(2);
                    intent.putExtra("tableEntity", itemTable);
                    // Cannot throw here, because p3 has already passed the digit pattern and the
                    // range check.
                    intent.putExtra("actualPerson", Integer.parseInt(p3));
                    startActivity(intent);
                    inputDialog.dismiss();
                }
            return null;
        };

        com.ixsalia.smartorder.common.ui.SimpleInputDialog inputDialog = new com.ixsalia.smartorder.common.ui.SimpleInputDialog(getActivity());
        inputDialog.configure(new MealCountInputConfigurator(MealOrderActivity.this, inputCallback));
        inputDialog.show();
    }

    /**
     * Joining opens the same table again, with a freshly numbered entry from createNewTableNumber.
     */
    final void performJoinTable(TableEntity itemTable) {
        performOpenTable(itemTable, createNewTableNumber(itemTable));
    }

    /**
     * Hands the move to PhoneOpenTableActivity, which receives the source table and the number
     * being moved.
     */
    final void performMovingTable(TableEntity itemTable, long tableNumber) {
        Intent intent = new Intent(MealOrderActivity.this, PhoneOpenTableActivity.class);
        intent.putExtra("tableEntity", itemTable);
        intent.putExtra("tableNumberID", tableNumber);
        startActivity(intent);
    }

    /**
     * Single switch between the two opening flows. The grid's tap and join paths both funnel
     * through here.
     */
    final void performOpenTable(final TableEntity itemTable, @Nullable TableNumberEntity newTableNumber) {
        if (isNewOpenTable) {
            newOpenTable(itemTable, newTableNumber);
        } else {
            oldOpenTable(itemTable, newTableNumber);
        }
    }

    /**
     * Confirm dialog for leaving. OK goes to ClearDataClickListener and cancel goes to
     * DismissClickListener, and each is given the dialog.
     */
    private void promptBeforeQuit() {
        final ConfirmDialog dialog = new KeyTrackingDialog(MealOrderActivity.this, MealOrderActivity.this);
        dialog.showConfirm(
                getString(com.ixsalia.eleme.R.string.lqj_ok), getString(com.ixsalia.eleme.R.string.lqj_cancel),
                new ClearDataClickListener(MealOrderActivity.this, dialog), new DismissClickListener(MealOrderActivity.this, dialog), getString(com.ixsalia.tableorder.R.string.pos_shut_down));
    }

    /**
     * Registers for data-change broadcasts and EventBus events, and starts the message poll if
     * none is running. The matching unregistration is in onDestroy.
     */
    private void setData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pos_activity_order_change");
        filter.addAction("pos_activity_open_table_method");
        filter.addAction("pos_activity_change_data_area");
        filter.addAction("pos_activity_network_disconnection");
        registerReceiver(changeDataReceiver, filter);
        // Needed for onPasswordInvalid to receive EmptyOrderToolMarker events.
        EventBus.getDefault().register(this);

        // A scheduler left by an earlier instance is reused. A new one is created only when none
        // exists or the old one was shut down or terminated.
        if (MealOrderActivity.messageSysThreadPool == null || MealOrderActivity.messageSysThreadPool.isTerminated() || MealOrderActivity.messageSysThreadPool.isShutdown()) {
            MealOrderActivity.messageSysThreadPool = Executors.newScheduledThreadPool(1);   // 消息定时器
            // Polls every 5 s after a 5 s delay, on the pool's single thread. getActivity() is
            // captured from the instance that created the pool.
            MealOrderActivity.messageSysThreadPool.scheduleAtFixedRate(() -> {
                    // 判断是否有网络
                    if (NetworkUtils.isNetworkAvailable(getActivity())
                            && RedisMessaging.isEnabled()) {
                        // The catch keeps the fixed-rate task alive, since a scheduled task that
                        // throws is not run again.
                        try {
                            RedisMessaging.create(getActivity(), RedisMessageReceiver.getInstance()).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }    // 没有网络 - 不接收消息
            }, 5000, 5000, TimeUnit.MILLISECONDS);
        }
    }

    @SuppressLint("WrongConstant")
    private void setListens() {
        // New mode shows the open-table chooser instead of opening the drawer.
        backLayout.setOnClickListener(v -> {
            if (isNewOpenTable) {//如果是扫码点餐 并且开启了扫码点餐的功能，点击左侧按钮打开抽屉就不行了，应该弹出开台选择框
                showClickOpenTableDialog();
            } else {
                ((DrawerLayout) findViewById(com.ixsalia.tableorder.R.id.drawer)).openDrawer(Gravity.START, true);
            }
        });
        // Replaces the order-tool listener set in setView, because setListens runs after it.
        // Tapping share therefore reloads areas and tables.
        share.setOnClickListener(v -> initAreaTableNet());
        final ManagerSettings managerSettings = new ManagerSettings(this);
        final ShopModel shopModel = new ShopModel(this);
        String bossName = managerSettings.getUserName(managerSettings.getCurrentUserId());
        String bossPhone = managerSettings.getUserPhone(managerSettings.getCurrentUserId());
        String shopName = shopModel.getShopInfo().shopName;

        // Both models are closed right after reading, so the names shown are a snapshot taken at
        // this moment.
        managerSettings.close();
        shopModel.close();
        tvShopName.setText(shopName);
        tvUserName.setText(bossName);
        tvUserPhone.setText(bossPhone);
        navView.setItemBackgroundResource(com.ixsalia.tableorder.R.drawable.selector_transparent);
        navView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this));

        imgExit.setOnClickListener(v -> promptBeforeQuit());


        // The first callback is the open-table button. It requeries the current area's tables,
        // restarts the idle check that showClickOpenTableDialog cancelled, then dismisses the
        // dialog. The other two callbacks do nothing.
        clickOpenTableDialog = new OpenTableDialog(this, () -> {
            // 点击开台
            if (posAreaEntity != null) {
                queryTableList(posAreaEntity, false);
            }
            interval();
            clickOpenTableDialog.dismiss();
            return null;
        }, (view) -> {
            return null;
        }, (view) -> {
            return null;
        });
        // The back key and outside taps do not close it. The open-table callback above dismisses
        // it.
        clickOpenTableDialog.setCancelable(false);
    }

    /**
     * Binds views and title-bar icons for the current mode. It must run before setListens, which
     * uses backLayout, share, navView and the header views found here.
     */
    private void setView() {
        // Old mode puts a 20 dp drawer icon on the left title icon, while new mode shows it on the
        // right title image instead.
        if (!isNewOpenTable) {
            View ui_titlebar_left_icon_img = findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left_icon);
            ViewGroup.LayoutParams mLayoutParams = ui_titlebar_left_icon_img.getLayoutParams();
            mLayoutParams.width = DensityUtil.dp2px(getActivity(), 20.0F);
            mLayoutParams.height = DensityUtil.dp2px(getActivity(), 20.0F);
            ui_titlebar_left_icon_img.setLayoutParams(mLayoutParams);
            ui_titlebar_left_icon_img.setBackgroundResource(com.ixsalia.tableorder.R.drawable.drawer_icon);

        } else {
            ((ImageView) findViewById(R.id.ui_titlebar_img_right)).setImageResource(com.ixsalia.tableorder.R.drawable.drawer_icon);
        }

        backLayout = findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left);
        region_recyclerview_horizontal = findViewById(com.ixsalia.tableorder.R.id.region_recyclerview_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        region_recyclerview_horizontal.setLayoutManager(layoutManager);

        share = findViewById(com.ixsalia.tableorder.R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> OrderToolHelper.showOrderTool(MealOrderActivity.this));

        tableGridView = findViewById(com.ixsalia.tableorder.R.id.original_list);
        ll_table = findViewById(com.ixsalia.tableorder.R.id.ll_table);
        ll_table.setVisibility(View.VISIBLE);

        // Network or new mode loads areas and tables from the presenter right away.
        // orderPosPresenter must already exist, which onCreate ensures.
        if (OpenTableUtils.isNetworkMode() || isNewOpenTable) {
            initAreaTableNet();
        }

        navView = findViewById(com.ixsalia.tableorder.R.id.navigation_view);
        View headerView = navView.getHeaderView(0);
        tvUserName = headerView.findViewById(com.ixsalia.tableorder.R.id.user_name);
        tvUserPhone = headerView.findViewById(com.ixsalia.tableorder.R.id.user_phone);
        tvShopName = headerView.findViewById(com.ixsalia.eleme.R.id.shop_name);
        imgExit = headerView.findViewById(com.ixsalia.tableorder.R.id.img_exit);
    }

    /**
     * The table grid's adapter; null until the first table list has arrived.
     */
    protected TableAdapter getMealOrderAdapter() {
        return tableAdapter;
    }

    public void cancelInterval() {
        // Disposes only when a subscription is set and live, so it can be called repeatedly and
        // before interval has ever run.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void createOrderDetail() {

    }

    @Override
    public void createOrderDetailAfter(@NonNull TableOrderEntity tableOrderEntity) {
        // Rebuilds a table number from the created order: its ID, an empty string, the order time,
        // the person count, status 2 and the table ID. It is then named with the order's custom
        // name.
        TableNumberEntity oldTableNumberEntity = new TableNumberEntity(tableOrderEntity.getId(), "", tableOrderEntity.getOrderTime(), StringUtils.parseInt(tableOrderEntity.getPerson()), 2, tableOrderEntity.getTableEntity().getTableID());
        oldTableNumberEntity.setTableNumberName(tableOrderEntity.getCustomizeName());
        String orderNo;
        // New and network modes key the order detail by the table ID as text, so table 12 gives
        // "12". Otherwise the number's own order number is used.
        if (isNewOpenTable || OpenTableUtils.isNetworkMode()) {
            orderNo = String.valueOf(oldTableNumberEntity.getTableID());
        } else {
            orderNo = oldTableNumberEntity.getOrderNo();
        }
        orderPosPresenter.queryOrderDetail(orderNo, oldTableNumberEntity.getTableNumber(), false);

        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        // Needs posTableEntity (set when a table is tapped) to be non-null at this point.
        if (posAreaEntity != null) {
            posTableEntity.setAreaName(posAreaEntity.getAreaName());
        }
        intent.putExtra("tableEntity", posTableEntity);
        intent.putExtra("fastLoad", true);
        intent.putExtra("is_create", true);
        startActivity(intent);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press resets the idle clock before normal dispatch, keeping isOvertime false
        // while the screen is in use.
        RootApplication.sStartTime = System.currentTimeMillis();

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the idle clock in the same way.
        RootApplication.sStartTime = System.currentTimeMillis();

        return super.dispatchTouchEvent(ev);
    }

    public void editOpenTableState(TableEntity itemTable, int state) {


    }

    @Override
    public void editOpenTableStateAfter(boolean isSuccess, int orderCount, AreaEntity areaEntity, TableEntity tableEntity, boolean isNewOpenTable) {
    }

    public void editOrderDetail() {
    }

    @Override
    public void editOrderDetailAfter(boolean isSuccess, TableEntity tableEntity, PendingFullOrderDetail.OrderModifyEntry modifyEntry, PendingFullOrderDetail pendingFullOrderDetail, boolean isNewOpenTable) {

    }

    public void emptyTableDetail(TableEntity tableEntity, long orderTime) {

    }

    @Override
    public void emptyTableDetailAfter(TableEntity tableEntity, ArrayList<PendingFullOrderDetail> fullOrderDetailList, boolean isSuccess, boolean isNewOpenTable) {

    }

    public boolean enableTableView(long areaID, long tableID) {
        // Returns false for every table; a subclass can override it.
        return false;
    }

    /**
     * 根据桌台id获取订单
     */
    public void getNewOrderDetailByTableID(TableNumberEntity table) {
        // Requests the order detail from the presenter and opens OrderConfirmActivity with
        // fastLoad right away, without waiting for the result. A grid tap must have set
        // posTableEntity first. The key is chosen as in createOrderDetailAfter.
        String orderNo;
        if (isNewOpenTable || OpenTableUtils.isNetworkMode()) {
            orderNo = String.valueOf(table.getTableID());
        } else {
            orderNo = table.getOrderNo();
        }
        orderPosPresenter.queryOrderDetail(orderNo, table.getTableNumber(), false);
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        // When an area is known, its name overwrites the one on the table sent to the next screen.
        if (posAreaEntity != null) {
            posTableEntity.setAreaName(posAreaEntity.getAreaName());
        }
        intent.putExtra("tableEntity", posTableEntity);
        intent.putExtra("fastLoad", true);
        startActivity(intent);

    }

    @Override
    public void getNewOrderDetailByTableIDAfter(PendingFullOrderDetail pendingFullOrderDetail, String orderNo) {

    }

    /**
     * 根据桌台id获取订单
     */
    public void getOrderDetailByTableID(TableNumberEntity table) {
        // Same sequence as getNewOrderDetailByTableID. The detail the presenter returns arrives in
        // getOrderDetailByTableIDAfter.
        String orderNo;
        if (isNewOpenTable || OpenTableUtils.isNetworkMode()) {
            orderNo = String.valueOf(table.getTableID());
        } else {
            orderNo = table.getOrderNo();
        }
        orderPosPresenter.queryOrderDetail(orderNo, table.getTableNumber(), false);
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        if (posAreaEntity != null) {
            posTableEntity.setAreaName(posAreaEntity.getAreaName());
        }
        intent.putExtra("tableEntity", posTableEntity);
        intent.putExtra("fastLoad", true);
        startActivity(intent);
    }

    @Override
    public void getOrderDetailByTableIDAfter(PendingFullOrderDetail pendingFullOrderDetail, String orderNo) {
        // Hands the detail on to the order screen that getOrderDetailByTableID opened with fastLoad.
        OpenTableHelper.openOrderDetail(this, pendingFullOrderDetail, PosSettings.getInstance().getTableMode(), DEFAULT_OPEN_TABLE);
    }

    @Override
    public void initMain() {

    }

    public void initAreaTableNet() {
        // Starts the full reload. The presenter reports back through initAreaTableNetAfter.
        orderPosPresenter.reloadTablesWithDialog();
    }

    @Override
    public void initAreaTableNetAfter(boolean mIsSuccess) {
        View refreshView = findViewById(R.id.ui_titlebar_img_right);
        // While the refresh icon is still animating, the refresh is ended here: a toast is shown,
        // the animation stops and the right title button is enabled again.
        if (refreshView.getAnimation() != null) {
            Toast.makeText(this, getString(com.ixsalia.tableorder.R.string.refresh_finish), Toast.LENGTH_SHORT).show();
            refreshView.clearAnimation();
            findViewById(R.id.ui_titlebar_right).setEnabled(true);
        }
        getConnectDialog().hideDialog();
        // Areas are loaded only after a successful reload. A failure shows a toast and leaves the
        // current lists as they are.
        if (mIsSuccess) {
            queryAreaList();
        } else {
            Toast.makeText(this, getString(com.ixsalia.vip.R.string.printer_settings_init_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isOvertime() {
        // E.g. with sStartTime at 100000 and the clock at 110000, the difference is 10000, which
        // reaches defaultNoOperateInSeconds, so this returns true.
        return System.currentTimeMillis() - RootApplication.sStartTime >= defaultNoOperateInSeconds;
    }

    public boolean judgmentConnection(TableEntity tableEntity) {
        // Returns true for every table; a subclass can override it.
        return true;
    }

    public void loadAreaListAdapter(ArrayList<AreaEntity> rData) {
        // Replaces the area adapter. RegionSelectListener handles taps on an area.
        areaAdapter = new RegionAdapter(MealOrderActivity.this, rData, region_recyclerview_horizontal, new RegionSelectListener(MealOrderActivity.this));
    }

    public void loadOpenTableDialog() {

    }

    public void loadTableListAdapter(ArrayList<TableEntity> rData) {
        // The adapter takes four callbacks in this order: tap, refresh, join and move.
        tableAdapter = new TableAdapter(MealOrderActivity.this, rData, tableGridView, item -> {
            //点台事件
            if (ClickFilter.isFastClick()) {
                Log.d("loadTableListAdapter", "点击太快了");
                return;
            }
            // Stored before branching, because the detail methods send posTableEntity on.
            posTableEntity = item;

            // New mode opens a free table (state 0), and otherwise asks the presenter for the
            // table's orders; the answer comes to queryTableOrderEntityAfter with
            // DEFAULT_OPEN_TABLE. Old mode lets the user pick a number for state 2 with several
            // numbers. State 2 with one number, or state 5, shows that number's detail, and any
            // other state opens the table.
            if (isNewOpenTable) {
                if (item.getState() == 0) {
                    performOpenTable(item, null);
                } else {
                    orderPosPresenter.dispatchOrderEvent(item.getID() + "", 0L, DEFAULT_OPEN_TABLE);
                }
            } else if (item.getState() == 2) {
                if (item.getNumberEntities().size() > 1) {
                    Dialog confirmDialog = newSelectingNumberDialog(item);
                    confirmDialog.show();
                } else {
                    getOrderDetailByTableID(item.getNumberEntity());
                }
            } else if (item.getState() == 5) {
                getOrderDetailByTableID(item.getNumberEntity());
            } else {
                performOpenTable(item, null);
            }
        },
                refresh -> ThreadUtil.runInMainThread(() -> queryTableList(posAreaEntity, false))
                , new Function1<TableEntity, Unit>() {
            @Override
            public Unit invoke(TableEntity tableEntity) {
                // Join: new mode opens the table again, while old mode adds a new table number
                // through performJoinTable.
                if (isNewOpenTable) {
                    performOpenTable(tableEntity, null);
                } else {
                    performJoinTable(tableEntity);
                }
                return null;
            }
        }, (item) -> {
            //添加搬台
            if (isNewOpenTable) {
                // Move: new mode asks the presenter first, and the answer comes to
                // queryTableOrderEntityAfter with MOVE_OPEN_TABLE. Old mode lets the user pick
                // among several numbers, or moves the only one.
                orderPosPresenter.dispatchOrderEvent(item.getID() + "", 0L, MOVE_OPEN_TABLE);
            } else {
                if (item.getNumberEntities().size() > 1) {
                    Dialog dialog = newMovingNumberDialog(item);
                    dialog.show();
                } else {
                    performMovingTable(item, item.getNumberEntity().getTableNumber());
                }
            }
                    return null;
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(com.ixsalia.tableorder.R.layout.meal_order_activity_main);

        // Decided once per creation, and the presenter choice below depends on it.
        isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
        if (isNewOpenTable) {
            orderPosPresenter = new NewOrderPosPresenter(this, this);
        } else {
            orderPosPresenter = new TableOrderPresenter(this, this, null);
        }

        // Order matters here. The presenter must exist before setView may reload tables, and
        // setListens needs the views that setView binds.
        setData();
        setView();
        setListens();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(com.ixsalia.tableorder.R.menu.meal_order_action_bar_menu, menu);
        // Kept as the refresh item's action view.
        menuRefresh = menu.findItem(com.ixsalia.tableorder.R.id.action_bar_menu_refresh).getActionView();
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops message polling for all instances, since the scheduler is static.
        if (messageSysThreadPool != null) {
            messageSysThreadPool.shutdownNow();
            messageSysThreadPool = null;
        }
        if (changeDataReceiver != null) {
            // Undoes the registration made in setData.
            unregisterReceiver(changeDataReceiver);
        }

        EventBus.getDefault().unregister(this);
        cancelInterval();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //结束程序
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            promptBeforeQuit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 密码输入错误
     */
    @Subscribe(threadMode = ThreadMode. MAIN)
    public void onPasswordInvalid(EmptyOrderToolMarker tableMixUpInvalidEvent) {
        Toast.makeText(this, getString(com.ixsalia.tableorder.R.string.password_incorrect), Toast.LENGTH_SHORT).show();
        // Hides the presenter's waiting dialog after the toast.
        orderPosPresenter.hideWaitingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen counts as activity for the idle clock.
        RootApplication.sStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        ToastUtil.initActivity(MealOrderActivity.this);

        // Starts the idle check. In new mode, showClickOpenTableDialog just below cancels it again
        // until the dialog's button restarts it.
        interval();

        if (isNewOpenTable) {
            showClickOpenTableDialog();
        }
        // Refreshes the last area's tables on each start. On the first start no area is known yet,
        // so nothing is queried.
        if (posAreaEntity != null) {
            queryTableList(posAreaEntity, false);
        }

        {
            // Keeps the stored setting "100016" in step with isFeatureEnabled, touching it only
            // when its presence differs from the flag.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            if (ixsaliaPreferenceManager.isFeatureEnabled()) {
                if (!SettingDataHelper.hasSetting("100016")) {
                    SettingDataHelper.addSetting("100016");
                }
            } else {
                if (SettingDataHelper.hasSetting("100016")) {
                    SettingDataHelper.removeSetting("100016");
                }
            }
            ixsaliaPreferenceManager.close();
        }

        // The superclass onStart runs last, after the requests above.
        super.onStart();
    }


    public void openTableButtonStateChange(int value) {
    }

    /**
     * 查询获取门店分区
     */
    public void queryAreaList() {
        // The presenter answers in queryAreaListAfter.
        orderPosPresenter.loadAreaList();
    }

    @Override
    public void queryAreaListAfter(ArrayList<AreaEntity> rData) {

        // The first load builds the area adapter and, if no tables are loaded yet, queries all
        // tables by passing no area. Later loads update the regions, keep the previous selection
        // where possible and requery that area's tables. The table query is skipped when the list
        // is empty.
        if (areaAdapter == null) {
            loadAreaListAdapter(rData);
            if (tableAdapter == null) {
                queryTableList(null, false);
            }
        } else {
            areaAdapter.setRegions(rData);
            //刷新后area默认选则
            AreaEntity selectedRegion = getSuitableAreaEntity(rData);
            areaAdapter.setSelectedRegion(selectedRegion);
            if(selectedRegion != null){
                queryTableList(selectedRegion, false);
            }
        }

    }

    /**
     * 查询获取门店桌台
     */
    public void queryTableList(AreaEntity areaEntity, boolean queryAllTable) {
        // With no area, ID 0 and an empty name are sent and posAreaEntity stays as it was. A given
        // area becomes posAreaEntity before the query.
        if (areaEntity == null) {
            orderPosPresenter.queryOrderByTable(0L, "", 0L);
        } else {
            posAreaEntity = areaEntity;
            orderPosPresenter.queryOrderByTable(areaEntity.getId(), areaEntity.getAreaName(), 0L);
        }
    }

    @Override
    public void queryTableListAfter(ArrayList<TableEntity> rData) {


        // The first result builds the grid adapter and calls startUpdateDate(true, true). Later
        // results only swap the data and redraw.
        if (tableAdapter == null) {
            loadTableListAdapter(rData);
            startUpdateDate(true, true);
        } else {
            tableAdapter.setTables(rData);
            tableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void queryTableOrderEntityAfter(TableOrderEntity tableOrderEntity, int operationType) {
        // Answers dispatchOrderEvent from new mode. The count of table numbers picks the path:
        // several go to a chooser, one goes straight on, and none does nothing.
        int tableNumberEntityListSize = tableOrderEntity.getTableNumberList().size();
        com.ixsalia.entity.TableEntity tableEntity = tableOrderEntity.getTableEntity();

        TableEntity itemTable;
        // View-level table built from the order-side table. Any source state other than 0 is
        // mapped to 2, and the trailing 0 is passed as given.
        itemTable = new TableEntity(tableEntity.getTableID(), tableEntity.getAreaID(), tableEntity.getTableName(), StringUtils.parseInt(tableOrderEntity.getTableEntity().getMaxPerson()), tableOrderEntity.getTableEntity().getState() == 0 ? 0 : 2, 0);
        if (tableNumberEntityListSize > 1) {
            List<com.ixsalia.entity.TableNumberEntity> tableNumberEntity2List = tableOrderEntity.getTableNumberList();
            ArrayList<TableNumberEntity> numberEntityList = new ArrayList<>();
            // Converts each order-side number into the view type, copying the serial number, start
            // time, persons, status (also as text) and serial name.
            for (com.ixsalia.entity.TableNumberEntity tableNumberEntity2 : tableNumberEntity2List) {
                TableNumberEntity newTableNumberEntity = new TableNumberEntity(tableNumberEntity2.getTableSerialNumber(), "", tableNumberEntity2.getNStartTimerTime(), tableNumberEntity2.getNPerson(), tableNumberEntity2.getNOrderStatus(), tableNumberEntity2.getTableID());
                newTableNumberEntity.setTableNumberName(tableNumberEntity2.getTableSerialNumberName());
                newTableNumberEntity.setOrderStatus(tableNumberEntity2.getNOrderStatus()+"");

                numberEntityList.add(newTableNumberEntity);
            }
            itemTable.setNumberEntities(numberEntityList);

            // E.g. three numbers with MOVE_OPEN_TABLE show the moving chooser, while
            // DEFAULT_OPEN_TABLE shows the selecting chooser.
            if (operationType == DEFAULT_OPEN_TABLE) {
                Dialog confirmDialog = newSelectingNumberDialog(itemTable);
                confirmDialog.show();
            } else if (operationType == MOVE_OPEN_TABLE) {
                Dialog dialog = newMovingNumberDialog(itemTable);
                dialog.show();
            }
        } else if (tableNumberEntityListSize == 1) {
            com.ixsalia.entity.TableNumberEntity tableNumberEntity2 = tableOrderEntity.getTableNumberList().get(0);
            TableNumberEntity tableNumberEntity = new TableNumberEntity(tableNumberEntity2.getTableSerialNumber(), "", tableNumberEntity2.getNStartTimerTime(), tableNumberEntity2.getNPerson(), tableNumberEntity2.getNOrderStatus(), tableNumberEntity2.getTableID());
            tableNumberEntity.setOrderStatus(tableNumberEntity2.getNOrderStatus() + "");
            if (operationType == DEFAULT_OPEN_TABLE) {
                // A number that is being paid, or is already paid, only shows a toast and opens
                // nothing.
                if (tableNumberEntity.isNewOpenTableNowPay()) {
                    ToastUtil.show(com.ixsalia.vip.R.string.paying);
                    return;
                } else if (tableNumberEntity.isNewOpenTablePay()) {
                    ToastUtil.show(com.ixsalia.tableorder.R.string.pos_wechat_paid);
                    return;
                } else {
                    getOrderDetailByTableID(tableNumberEntity);
                }
            } else if (operationType == MOVE_OPEN_TABLE) {
                // Moves the single number, identified by its serial number.
                performMovingTable(itemTable, tableNumberEntity2.getTableSerialNumber());
            }
        }
    }


    public boolean startUpdateDate(boolean updateTableOnly, boolean isOnTable) {
        // Returns false here. queryTableListAfter calls it when the grid is first built.
        return false;
    }

    public void settingAreaTable() {
    }

    public void showClickOpenTableDialog() {
        // Shows the chooser only in new mode and only if it is not already visible. The idle check
        // is cancelled in either mode.
        if (isNewOpenTable) {
            if (clickOpenTableDialog != null && !clickOpenTableDialog.isShowing()) {
                clickOpenTableDialog.show();
            }
        }

        cancelInterval();
    }

    public void showOpenTable() {

    }

    public void transferToTransactionRecord(Order order, boolean isAddRefundOrder) {
    }

    @Override
    public void transferToTransactionRecordAfter(boolean isSuccess, String refundMessageJson, Order order, boolean isManualRefund, boolean isOpenTable) {

    }

    @Override
    public void createOrderDetailAfter(PendingFullOrderDetail fullOrderDetail, TableEntity tableEntity, boolean isShowDialog, boolean isNewOpenTable) {
        // Opens the created order's detail through OpenTableHelper, with the current table mode
        // and DEFAULT_OPEN_TABLE.
        OpenTableHelper.openOrderDetail(this, fullOrderDetail, PosSettings.getInstance().getTableMode(), DEFAULT_OPEN_TABLE);
    }

    public void showProductType() {
    }

    @Override
    public void moveTableAfter(boolean isSuccess, AreaEntity areaEntity, TableEntity toTableEntity, TableEntity fromTableEntity, long tableNumberID, boolean isShowDialog) {

    }
    public void moveTable(AreaEntity areaEntity, TableEntity toTableEntity, final TableEntity fromTableEntity, final long tableNumberID){

    }

    @Override
    public void toastErrorMessage(String info) {

    }

}
