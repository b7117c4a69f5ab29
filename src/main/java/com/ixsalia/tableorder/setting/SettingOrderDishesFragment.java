/*
 * Order settings fragment. It offers rows for the order name screen, the meal pattern screen and
 * the scan-to-order screen, each opened through IndustrySettingIntent. onCreateView wires the rows
 * and decides whether the scan row shows, using AppConfig flags and a boolean resource. onStart
 * runs every time the fragment becomes visible. It rewrites the order name status from PosSettings
 * and the local IP address, then sets the three hint labels from SettingDataHelper under group key
 * "100009".
 */
package com.ixsalia.tableorder.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.ordertool.MealOrderActivity;
import com.ixsalia.tableorder.pos.features.ScanCodeOrderDishesActivity;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.NetworkUtils;

/**
 * 点单设置
 * */
public class SettingOrderDishesFragment extends FragmentRoot {
    private TextView mealPatternHintTextView;   // 餐型设置 提示
    private TextView orderNameHintTextView; // 点单名 提示
    private TextView orderDishesHintTextView; // 点单收银 提示

    private LinearLayout scanCodeOrderDishesLayout;
    private TextView orderNameIpTextView, orderNameStateTextView;

    /**
     * Only ever makes the scan row visible, never hides it. The row shows only when both the
     * resource switch and the scan-order flag are true; otherwise it keeps its current visibility.
     */
    private void selectJurisdiction() {
        Resources res = getResources();
        if (res.getBoolean(R.bool.pos_switch_order_in_here)) {
            if (AppConfig.getInstance().isScanOrderEnabled()) {
                scanCodeOrderDishesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.pos_setting_order_dishes, null);
        content.findViewById(R.id.order_name_l).setOnClickListener(
                new IndustrySettingIntent(getActivity(), MealOrderActivity.class, null));
        content.findViewById(R.id.meal_pattern_l).setOnClickListener(
                new IndustrySettingIntent(getActivity(), HoldSettingActivity.class, "100017"));
        scanCodeOrderDishesLayout = content.findViewById(R.id.pos_scancode_orderdishes_l);
        scanCodeOrderDishesLayout.setOnClickListener(
                new IndustrySettingIntent(getActivity(), ScanCodeOrderDishesActivity.class, null));
        // Delivery and AutoHix builds hide the scan row here. selectJurisdiction runs afterwards
        // and sets it visible again when both of its conditions hold.
        if (AppConfig.getInstance().isDeliveryVersion()||AppConfig.getInstance().isAutoHixVersion()) {
            scanCodeOrderDishesLayout.setVisibility(View.GONE);
        }
        // These labels are filled in onStart rather than here, so they reflect the current meal
        // order state each time the fragment returns.
        orderNameIpTextView = content.findViewById(R.id.order_name_ip);
        orderNameStateTextView = content.findViewById(R.id.order_name_state);
        selectJurisdiction();
        mealPatternHintTextView = content.findViewById(R.id.function_hint_order_meal_pattern);
        orderNameHintTextView = content.findViewById(R.id.function_hint_order_name);
        orderDishesHintTextView = content.findViewById(R.id.function_hint_orderdishes);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When meal order is open, the name line becomes the order name followed by " (", the IP
        // label, the device's local address and ")", and the state line shows the open text.
        if (PosSettings.getInstance().isMealOrderOpen()) {
            orderNameIpTextView.setText(getString(R.string.meal_order_name) + " (" + getString(R.string.meal_order_IP) + NetworkUtils.getLocalIpAddress() + ")");
            orderNameStateTextView.setText(getString(R.string.meal_order_open));
        } else {
            orderNameIpTextView.setText(getString(R.string.meal_order_name));
            // When meal order is closed, the state line is blank if PosSettings asks to hide it;
            // otherwise it shows the closed text.
            orderNameStateTextView.setText((PosSettings.getInstance().isMealOrderStateHidden() ? "" : getString(R.string.meal_order_closed)));
        }
        boolean isInitializedFunction = SettingDataHelper.hasSetting("100009"); //表示是否初始化工业版功能设置
        // All three hints depend first on group key "100009"; without it every hint is hidden,
        // whatever the individual checks would return.
        if (isInitializedFunction) {
            boolean mealPatternShow =  // 是否显示 餐型设置
                    SettingDataHelper.hasSetting("100017");
            mealPatternHintTextView.setVisibility(mealPatternShow ? View.VISIBLE : View.GONE);
            boolean orderNameShow =  // 是否显示 点单名
                    SettingDataHelper.hasSetting(null);
            orderNameHintTextView.setVisibility(orderNameShow? View.VISIBLE : View.GONE);
            boolean orderDishesShow =  // 是否显示 点单收银
                    SettingDataHelper.hasSetting(null);
            orderDishesHintTextView.setVisibility(orderDishesShow ? View.VISIBLE : View.GONE);
        }else{
            mealPatternHintTextView.setVisibility(View.GONE);
            orderNameHintTextView.setVisibility(View.GONE);
            orderDishesHintTextView.setVisibility(View.GONE);
        }
    }
}
