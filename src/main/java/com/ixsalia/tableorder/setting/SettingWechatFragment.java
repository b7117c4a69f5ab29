/*
 * Builds the screen of ordering-channel settings. onCreateView inflates the layout and gives each
 * row an IndustrySettingIntent click listener naming a target activity class and a code. Then
 * selectJurisdiction makes conditional rows visible from resource flags and AppConfig. onStart
 * refreshes the status text: the meal-order title gains the local IP while meal ordering is open,
 * and a ShopStatusTask loads WeshopInfo in the background when the network is up and reports 0, 1
 * or 2 to updateShopStatus. Hint views are toggled per SettingDataHelper code. onStart relies on
 * the views that onCreateView stored.
 */
package com.ixsalia.tableorder.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.eleme.ElemeActivity;
import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.meituan.MeituanActivity;
import com.ixsalia.meituan.TuanGouActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.ordertool.MealOrderActivity;
import com.ixsalia.tableorder.pos.features.AliOrderActivity;
import com.ixsalia.tableorder.pos.features.ProductPictureManagementActivity;
import com.ixsalia.tableorder.pos.features.ScanCodeOrderDishesActivity;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.tableorder.pos.industry.weiorder.TddSetting;
import com.ixsalia.tableorder.pos.industry.weiorder.WeshopSettingsActivity;
import com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository;
import com.ixsalia.takeaway.phone.setting.PhoneOrderActivity;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.NetworkUtils;

public class SettingWechatFragment extends FragmentRoot {

    /**
     * Meal-order row title; onStart appends the local IP address to it while meal ordering is
     * open.
     */
    private TextView orderNameIp;
    /**
     * Meal-order status text: the open string, empty when only the interface is open, or the
     * closed string.
     */
    private TextView orderNameState;
    /**
     * Shop open or closed label. updateShopStatus sets it, and onStart hides it when there is no
     * network.
     */
    private TextView orderManageState;
    /**
     * Hint views under each row. When the global check passes, onStart shows each one only if
     * SettingDataHelper.hasSetting is true for that row's code.
     */
    private TextView orderManageHint;
    private TextView aliTakeawayHint;
    private TextView meituanHint;
    private TextView meituanTuangouHint;
    private TextView orderNameHint;
    private TextView orderDishesHint;
    private TextView priceOrderDishesHint;
    private TextView pictureManagementHint;
    private TextView elemeHint;

    /**
     * Third-party platform rows. selectJurisdiction shows all three together, and only when
     * neither takeaway nor third-party platforms are hidden.
     */
    private LinearLayout meituan;
    private LinearLayout meituan_tuangou;
    private LinearLayout eleme;

    /**
     * These rows are kept as fields so that selectJurisdiction can show them after inflation.
     */
    private LinearLayout scanCodeOrderDishesLayout;
    private LinearLayout aliTakeawayLayout;
    private LinearLayout aliOrderDishesLayout;

    /**
     * Only ever sets rows to VISIBLE, never GONE, so a row whose conditions fail keeps the
     * visibility it has in the layout. Each block needs both of its conditions to hold; for
     * example, the Ali takeaway row shows only when is_lqk and pos_switch_koubei are both true.
     * All four layout fields must be assigned before this runs, or it throws a
     * NullPointerException.
     */
    private void selectJurisdiction() {
        if (getResources().getBoolean(R.bool.is_lqk) && getResources().getBoolean(R.bool.pos_switch_koubei)) {
            aliTakeawayLayout.setVisibility(View.VISIBLE);
        }
        if (!AppConfig.getInstance().isTakeawayPlatformsHidden() && !AppConfig.getInstance().isThirdPartyPlatformsHidden() )
        {
            meituan.setVisibility(View.VISIBLE);
            meituan_tuangou.setVisibility(View.VISIBLE);
            eleme.setVisibility(View.VISIBLE);
        }
        if (getResources().getBoolean(R.bool.pos_switch_order_in_here) && AppConfig.getInstance().isScanCodeOrderEnabled()){
            scanCodeOrderDishesLayout.setVisibility(View.VISIBLE);
        }
        if (getResources().getBoolean(R.bool.is_lqk) && getResources().getBoolean(R.bool.pos_switch_alipay_order_in_here)) {
            aliOrderDishesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads WeshopInfo in doInBackground, off the main thread, and maps it to a code: 1 for open,
     * 0 for closed, 2 when no info comes back. onPostExecute runs on the main thread and forwards
     * the code to updateShopStatus.
     */
    private class ShopStatusTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPostExecute(Integer shopOpenStatus) {
            updateShopStatus(shopOpenStatus);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            WeshopInfo weshopInfo = SettingsRepository.getInstance(getActivity()).getWeshopInfo();
            if (weshopInfo != null) {
                return weshopInfo.isOpen() ? 1 : 0;
            } else {
                // Code 2 means the status is unknown, which updateShopStatus turns into a hidden
                // label rather than a closed one.
                return 2;
            }
        }

    }

    /**
     * Called after the background fetch, by which time the fragment may have left its activity.
     * The early return keeps getString from running on a detached fragment, where it would throw.
     * Codes outside 0 to 2 change nothing.
     */
    private void updateShopStatus(int shopOpenStatus) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        switch (shopOpenStatus) {
            case 0:
                // The null check matters if the layout lacks the state view, since findViewById
                // would then have stored null.
                if (orderManageState != null) {
                    orderManageState.setVisibility(View.VISIBLE);
                    orderManageState.setText(getString(R.string.pos_shop_status_close));
                }
                break;
            case 1:
                if (orderManageState != null) {
                    orderManageState.setVisibility(View.VISIBLE);
                    orderManageState.setText(getString(R.string.pos_shop_status_open));
                }
                break;
            case 2:
                if (orderManageState != null) {
                    orderManageState.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Wires every click target first, then stores the status labels, then calls
     * selectJurisdiction, then looks up the hint views.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout params from the layout file are not
        // applied here.
        View viewRoot = inflater.inflate(R.layout.pos_setting_wechat, null);


        // 微信下单设置
        viewRoot.findViewById(R.id.wei_order_manage_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeshopSettingsActivity.class, null));
        // 淘点点设置
        aliTakeawayLayout = viewRoot.findViewById(R.id.pos_ali_takeaway_l);
        aliTakeawayLayout.setOnClickListener(new IndustrySettingIntent(getActivity(), TddSetting.class, ""));
        // 美团外卖
        meituan = viewRoot.findViewById(R.id.meituan_l);
        // The code passed with the target class matches the one onStart uses for that row's hint;
        // for example, this row passes 100021 here and its hint checks hasSetting("100021").
        meituan.setOnClickListener(new IndustrySettingIntent(getActivity(), MeituanActivity.class,"100021"));
        // 团购设置
        meituan_tuangou = viewRoot.findViewById(R.id.meituan_tuangou_l);
        meituan_tuangou.setOnClickListener(new IndustrySettingIntent(getActivity(), TuanGouActivity.class,"100055"));
        // 饿了么设置
        eleme = viewRoot.findViewById(R.id.eleme_l);
        eleme.setOnClickListener(new IndustrySettingIntent(getActivity(), ElemeActivity.class,"100056"));
        // 电话点餐设置
        if (AppConfig.getInstance().isPhoneOrderEnabled()) {
            // The phone-order row is shown and wired only when AppConfig enables phone ordering;
            // otherwise it gets no click listener.
            viewRoot.findViewById(R.id.pos_telephone_order_l).setVisibility(View.VISIBLE);
            viewRoot.findViewById(R.id.pos_telephone_order_l).setOnClickListener(new IndustrySettingIntent(getActivity(), PhoneOrderActivity.class,""));
        }
        // 门店点餐设置
        viewRoot.findViewById(R.id.order_name_l).setOnClickListener(new IndustrySettingIntent(getActivity(), MealOrderActivity.class, null));
        // 扫码点餐设置
        scanCodeOrderDishesLayout = viewRoot.findViewById(R.id.pos_scancode_orderdishes_l);
        scanCodeOrderDishesLayout.setOnClickListener(new IndustrySettingIntent(getActivity(), ScanCodeOrderDishesActivity.class, null));
        aliOrderDishesLayout = viewRoot.findViewById(R.id.pos_ali_orderdishes_l);
        aliOrderDishesLayout.setOnClickListener(new IndustrySettingIntent(getActivity(), AliOrderActivity.class, null));
        // 菜品图片管理
        viewRoot.findViewById(R.id.pos_product_picture_management_l).setOnClickListener(new IndustrySettingIntent(getActivity(), ProductPictureManagementActivity.class, null));

        orderNameIp = viewRoot.findViewById(R.id.order_name_ip);
        orderNameState = viewRoot.findViewById(R.id.order_name_state);
        orderManageState = viewRoot.findViewById(R.id.wei_order_manage_state);

        // Called only after all four conditionally shown layouts are assigned, because it
        // dereferences each of them.
        selectJurisdiction();

        orderManageHint = viewRoot.findViewById(R.id.function_hint_order_manage);
        aliTakeawayHint = viewRoot.findViewById(R.id.function_hint_ali_takeaway);
        meituanHint = viewRoot.findViewById(R.id.function_hint_meituan);
        meituanTuangouHint = viewRoot.findViewById(R.id.function_hint_meituan_tuangou);
        elemeHint = viewRoot.findViewById(R.id.function_hint_eleme);
        orderNameHint = viewRoot.findViewById(R.id.function_hint_order_name);
        orderDishesHint = viewRoot.findViewById(R.id.function_hint_orderdishes);
        priceOrderDishesHint = viewRoot.findViewById(R.id.function_hint_price_orderdishes);
        pictureManagementHint = viewRoot.findViewById(R.id.function_hint_picture_management);

        return viewRoot;
    }

    /**
     * Runs each time the fragment starts, so the meal-order text, shop status and hints are
     * recomputed whenever the screen comes back into view.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Covers three cases. With meal ordering open, the title carries the IP and the state
        // reads open. With it closed but the interface open, the title is plain and the state is
        // empty. With both closed, the state shows the closed text.
        if (PosSettings.getInstance().isMealOrderOpen()) {
            orderNameIp.setText(getString(R.string.meal_order_name) + " (" + getString(R.string.meal_order_IP) + NetworkUtils.getLocalIpAddress() + ")");
            orderNameState.setText(getString(R.string.meal_order_open));
        } else {
            orderNameIp.setText(getString(R.string.meal_order_name));
            if (PosSettings.getInstance().isMealOrderInterfaceOpen()) {
                //开启接口
                orderNameState.setText("");
            } else {
                //关闭接口
                orderNameState.setText(getString(R.string.meal_order_closed));
            }
        }

        // With no network the task is skipped and the label hidden, the same outcome as status
        // code 2.
        boolean isConnectNet = NetworkUtils.isNetworkAvailable(getActivity());

        if (isConnectNet) {
            new ShopStatusTask().execute();
        } else {
            orderManageState.setVisibility(View.GONE);
        }

        // hasSetting(null) gates every hint: when it is false, all nine hints are hidden without
        // checking their codes.
        boolean hasSetting = SettingDataHelper.hasSetting(null);
        if (hasSetting) {
            // Repeats the same null query as the gate, so this hint mirrors that result.
            orderManageHint.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            aliTakeawayHint.setVisibility(SettingDataHelper.hasSetting("") ? View.VISIBLE : View.GONE);
            meituanHint.setVisibility(SettingDataHelper.hasSetting("100021") ? View.VISIBLE : View.GONE);
            meituanTuangouHint.setVisibility(SettingDataHelper.hasSetting("100055") ? View.VISIBLE : View.GONE);
            elemeHint.setVisibility(SettingDataHelper.hasSetting("100056") ? View.VISIBLE : View.GONE);
            // Codes 100022 to 100025 appear only here; the matching rows in onCreateView pass null
            // instead of a code.
            orderNameHint.setVisibility(SettingDataHelper.hasSetting("100022") ? View.VISIBLE : View.GONE);
            orderDishesHint.setVisibility(SettingDataHelper.hasSetting("100023") ? View.VISIBLE : View.GONE);
            priceOrderDishesHint.setVisibility(SettingDataHelper.hasSetting("100024") ? View.VISIBLE : View.GONE);
            pictureManagementHint.setVisibility(SettingDataHelper.hasSetting("100025") ? View.VISIBLE : View.GONE);
        } else {
            orderManageHint.setVisibility(View.GONE);
            aliTakeawayHint.setVisibility(View.GONE);
            meituanHint.setVisibility(View.GONE);
            meituanTuangouHint.setVisibility(View.GONE);
            orderNameHint.setVisibility(View.GONE);
            orderDishesHint.setVisibility(View.GONE);
            priceOrderDishesHint.setVisibility(View.GONE);
            pictureManagementHint.setVisibility(View.GONE);
            elemeHint.setVisibility(View.GONE);
        }

    }

}
