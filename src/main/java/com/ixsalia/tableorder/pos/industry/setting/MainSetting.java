package com.ixsalia.tableorder.pos.industry.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.common.Sync;
import com.ixsalia.mealorder.about.AboutUsActivity;
import com.ixsalia.repair.SelfRepairMain;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PayTypeSetting;
import com.ixsalia.tableorder.pos.settings.OrderTypeSettingActivity;
import com.ixsalia.tableorder.pos.settings.ShopInfoActivity;
import com.ixsalia.tableorder.product.ProductAttributeGroupActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StartActivityListener;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.wallet.Withdrawals;
import com.umeng.analytics.MobclickAgent;

/**
 * 主设置界面
 * <p/>
 * Group tabs on the left; tapping one draws that group's entries on the right, each of which opens
 * its settings screen. "Quit" asks first and then restarts the app at the launcher screen. A user
 * whose role has no main-setting permission sees only a popup that offers to quit.
 */
public class MainSetting extends ActivityRoot {

    /**
     * Set while a transaction download started from the settings is running; quitting is refused
     * meanwhile so the restart does not cut it off.
     */
    private static volatile boolean downloadStatus;

    /** Delay before the left scroll bar is turned on, so it does not flash while the tabs lay out. */
    private static final long LEFT_SCROLL_BAR_DELAY = 500;

    /** One entry of a group: its title and the screen it opens. */
    private static class SettingItem {
        final int titleRes;
        final Class<?> target;

        SettingItem(int titleRes, Class<?> target) {
            this.titleRes = titleRes;
            this.target = target;
        }
    }

    /** Tab titles; a tab's index is its group number and its tag. */
    private static final int[] GROUP_TITLES = {
            R.string.main_setting_group_hardware,
            R.string.main_setting_group_product,
            R.string.main_setting_group_data,
            R.string.main_setting_group_about,
            R.string.main_setting_group_shop,
            R.string.main_setting_group_devices,
            R.string.main_setting_group_order_dishes,
            R.string.main_setting_group_members,
            R.string.main_setting_group_wechat,
            R.string.main_setting_group_product_settings,
            R.string.main_setting_group_reports,
            R.string.main_setting_group_take_out,
            R.string.main_setting_group_wechat_ordering,
            R.string.main_setting_group_alipay,
            R.string.main_setting_group_mall,
            R.string.main_setting_group_cashier,
            R.string.main_setting_group_backup_data,
    };

    /** The tabs after those of GROUP_ITEMS each show a settings page, in this order. */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Fragment>[] GROUP_PAGES = new Class[]{
            com.ixsalia.tableorder.setting.SettingPrinterFragment.class,
            com.ixsalia.tableorder.setting.SettingOrderDishesFragment.class,
            com.ixsalia.tableorder.setting.SettingMemberFragment.class,
            com.ixsalia.tableorder.setting.SettingWechatsFragment.class,
            com.ixsalia.tableorder.setting.SettingProductFragment.class,
            com.ixsalia.tableorder.setting.SettingReportFragment.class,
            com.ixsalia.tableorder.setting.SettingTakeOutFoodFragment.class,
            com.ixsalia.tableorder.setting.SettingWechatFragment.class,
            com.ixsalia.tableorder.setting.SettingAlipayFragment.class,
            com.ixsalia.tableorder.setting.SettingMallFragment.class,
            com.ixsalia.tableorder.setting.SettingCashierFragment.class,
            com.ixsalia.tableorder.setting.SettingBackupAndDeleteDataFragment.class,
    };

    /** The entries of each group, in the order of GROUP_TITLES. */
    private static final SettingItem[][] GROUP_ITEMS = {
            {new SettingItem(R.string.main_setting_item_printers, PrinterSettingsActivity.class)},
            {new SettingItem(R.string.main_setting_item_product_attributes, ProductAttributeGroupActivity.class),
                    new SettingItem(R.string.main_setting_item_products, com.ixsalia.tableorder.product.ProductList.class),
                    new SettingItem(R.string.main_setting_item_tax_rules, com.ixsalia.tableorder.product.ProductTaxRuleActivity.class),
                    new SettingItem(R.string.main_setting_item_service_charge, com.ixsalia.tableorder.product.ServiceChargeActivity.class),
                    new SettingItem(R.string.pos_title_promotion, com.ixsalia.promotion.ui.PromotionListActivity.class)},
            {new SettingItem(R.string.main_setting_item_cloud_sync, Sync.class),
                    new SettingItem(R.string.main_setting_item_self_repair, SelfRepairMain.class),
                    new SettingItem(R.string.main_setting_item_cash_flow, com.ixsalia.tableorder.cashflow.CashFlowReport.class),
                    new SettingItem(R.string.main_setting_item_backup, com.ixsalia.tableorder.backup.BackUpSDCard.class),
                    new SettingItem(R.string.main_setting_item_backup_server, com.ixsalia.tableorder.backup.BackUpToServer.class),
                    new SettingItem(R.string.main_setting_item_upgrade_file, com.ixsalia.tableorder.backup.UpgradeFromFileList.class),
                    new SettingItem(R.string.main_setting_item_members, MemberListActivity.class),
                    new SettingItem(R.string.main_setting_item_wallet, Withdrawals.class),
                    new SettingItem(R.string.main_setting_item_period_report, com.ixsalia.tableorder.report.ui.PeriodReport.class),
                    new SettingItem(R.string.main_setting_item_shift_report, com.ixsalia.tableorder.report.ui.ShiftDetails.class),
                    new SettingItem(R.string.main_setting_item_transaction_report, com.ixsalia.tableorder.report.ui.TransactionReport.class),
                    new SettingItem(R.string.main_setting_item_product_report, com.ixsalia.tableorder.report.ui.ProductReport.class),
                    new SettingItem(R.string.main_setting_item_cash_summary, com.ixsalia.tableorder.report.ui.CashSummaryActivity.class)},
            {new SettingItem(R.string.main_setting_item_about, AboutUsActivity.class)},
            {new SettingItem(R.string.main_setting_item_shop_info, ShopInfoActivity.class),
                    new SettingItem(R.string.main_setting_item_pay_types, PayTypeSetting.class),
                    new SettingItem(R.string.main_setting_item_order_types, OrderTypeSettingActivity.class),
                    new SettingItem(R.string.main_setting_item_decimals, com.ixsalia.tableorder.setting.SettingDecimals.class),
                    new SettingItem(R.string.main_setting_item_meal_order, com.ixsalia.tableorder.ordertool.MealOrderActivity.class),
                    new SettingItem(R.string.hold_setting_title, com.ixsalia.tableorder.pos.hold.HoldSettingActivity.class),
                    new SettingItem(R.string.main_setting_item_staff, com.ixsalia.tableorder.auth.UserManagement.class),
                    new SettingItem(R.string.main_setting_item_auth_passwords, com.ixsalia.tableorder.auth.AuthPasswordSetting.class),
                    new SettingItem(R.string.main_setting_item_roles, com.ixsalia.tableorder.auth.AuthSetting.class)},
    };

    /** The group tab currently selected; GroupTabClickListener moves it. */
    View selectedView;
    /** Holds the entries of the selected group. */
    LinearLayout svMainSetting;
    ScrollView leftScrollView;
    /** Shown over the screen when the user has no main-setting permission. */
    PopupWindow permissionPopupWindow;

    private LinearLayout groupList;
    private final Handler leftScrollHandler = new LeftScrollHandler(this);

    public static void setDownloadStatus(boolean downloading) {
        downloadStatus = downloading;
    }

    /**
     * Reports a custom analytics event: the event id names the settings area, the label the
     * action taken in it.
     */
    public static void sendCustomEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_main_setting);
        setTitleTextView(R.string.main_setting_title);
        setTitleTextViewRight(R.string.main_setting_quit, new QuitClickListener(this));

        leftScrollView = findViewById(R.id.left_scroll_view);
        groupList = findViewById(R.id.main_setting_group_list);
        svMainSetting = findViewById(R.id.sv_main_setting);

        // The scroll bar stays off until the tabs have been laid out; LeftScrollHandler turns it
        // back on.
        leftScrollView.setVerticalScrollBarEnabled(false);
        drawGroups();
        leftScrollHandler.sendEmptyMessageDelayed(0, LEFT_SCROLL_BAR_DELAY);

        if (!getIxsaliaPreferenceManager().hasMainSettingPermission()) {
            // The popup needs the window token, which exists only once the views are attached.
            getWindow().getDecorView().post(this::showPermissionPopup);
        }
    }

    private void drawGroups() {
        LayoutInflater inflater = LayoutInflater.from(this);
        GroupTabClickListener tabClickListener = new GroupTabClickListener(this);
        for (int group = 0; group < GROUP_TITLES.length; group++) {
            TextView tab = (TextView) inflater.inflate(R.layout.pos_main_setting_group_item, groupList, false);
            tab.setText(GROUP_TITLES[group]);
            tab.setTag(group);
            tab.setOnClickListener(tabClickListener);
            groupList.addView(tab);
        }
        // The first group is shown when the screen opens.
        if (groupList.getChildCount() > 0) {
            groupList.getChildAt(0).performClick();
        }
    }

    /**
     * Adds one entry per setting of the group to svMainSetting; the caller clears it first. A tab of
     * GROUP_PAGES shows its settings page there instead.
     */
    void drawItemsByGroup(int group) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.sv_main_setting);
        if (group >= GROUP_ITEMS.length && group < GROUP_TITLES.length) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sv_main_setting, GROUP_PAGES[group - GROUP_ITEMS.length], null).commitNow();
            return;
        } else if (page != null) {
            getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        if (group < 0 || group >= GROUP_ITEMS.length) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (SettingItem item : GROUP_ITEMS[group]) {
            TextView entry = (TextView) inflater.inflate(R.layout.pos_main_setting_item, svMainSetting, false);
            entry.setText(item.titleRes);
            entry.setOnClickListener(new StartActivityListener(this, item.target));
            svMainSetting.addView(entry);
        }
    }

    /**
     * Asks before quitting; confirming restarts the app at the launcher screen
     * (CrashRestartListener). Refused while a download is running.
     */
    void promptBeforeQuit() {
        ConfirmDialog dialog;
        if (getIxsaliaPreferenceManager().hasMainSettingPermission()) {
            if (downloadStatus) {
                ToastUtil.showToast(R.string.main_setting_download_running);
                return;
            }
            dialog = new ConfirmDialog(this, new CrashRestartListener(this));
        } else {
            // The permission popup is closed once this shows, so a user without permission gets
            // the confirm button only and cannot back out into the settings.
            dialog = new ConfirmDialog(this, 3, new CrashRestartListener(this));
            dialog.setCancelable(false);
        }
        dialog.setMessage(getString(R.string.main_setting_quit_prompt));
        dialog.show();
    }

    private void showPermissionPopup() {
        if (isFinishing()) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.pos_main_setting_permission_popup, null);
        content.findViewById(R.id.main_setting_permission_quit).setOnClickListener(new QuitPopupClickListener(this));
        permissionPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        permissionPopupWindow.setOutsideTouchable(false);
        permissionPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        leftScrollHandler.removeCallbacksAndMessages(null);
        if (permissionPopupWindow != null && permissionPopupWindow.isShowing()) {
            permissionPopupWindow.dismiss();
        }
        super.onDestroy();
    }
}
