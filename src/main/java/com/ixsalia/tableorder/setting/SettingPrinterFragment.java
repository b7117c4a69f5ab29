/*
 * Device settings fragment listing rows for printers, receipt, tag, kitchen and delivery printing,
 * the card reader, customer display, dual screen and weighing. Each row opens its screen through
 * IndustrySettingIntent. All rows pass null as the third argument except the weighing row, which
 * uses the two-argument form. onCreateView wires the rows, hides the ones this build does not
 * offer and looks up seven hint labels. onStart recomputes those hints each time the fragment
 * becomes visible, gated on group key "100006". The delivery and weighing rows have no hint label.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.pay.config.AppConfig;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.print.cardreader.CardReaderSearchActivity;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.print.usage.delivery.DeliveryPreviewActivity;
import com.ixsalia.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.print.usage.tag.TagPreviewActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.ui.FragmentRoot;

/**
 * 设备设置
 * */
public class SettingPrinterFragment extends FragmentRoot {
    private TextView printersHintTextView;  // 设置打印机 提示
    private TextView usageReceiptHintTextView;  // 打印小票 提示
    private TextView usageTagHintTextView;  // 打印标签 提示
    private TextView usageKitchenHintTextView;  // 打印厨房据 提示
    private TextView cardReaderHintTextView;    // 读卡器 提示
    private TextView displaySettingsHintTextView;   // 客显设置 提示
    private TextView screenSettingsHintTextView;  // 双屏设置 提示

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.pos_setting_printer, null);
        // 设置打印机
        View view = content.findViewById(R.id.printers_l);
        // Every row is looked up inside the printers_l container, while the hint labels below are
        // looked up from the whole content view.
        view.findViewById(R.id.printers).setOnClickListener(
                new IndustrySettingIntent(getActivity(), PrinterSettingsActivity.class, null));
        // 打印小票
        view.findViewById(R.id.usage_receipt).setOnClickListener(
                new IndustrySettingIntent(getActivity(), ReceiptPreviewActivity.class, null));
        // 打印标签
        view.findViewById(R.id.usage_tag).setOnClickListener(
                new IndustrySettingIntent(getActivity(), TagPreviewActivity.class, null));
        // 打印厨房单
        view.findViewById(R.id.usage_kitchen).setOnClickListener(
                new IndustrySettingIntent(getActivity(), KitchenPreviewActivity.class, null));
        // 打印配送单
        view.findViewById(R.id.usage_delivery).setOnClickListener(
                new IndustrySettingIntent(getActivity(), DeliveryPreviewActivity.class, null));
        // 读卡器
        view.findViewById(R.id.card_reader).setOnClickListener(
                new IndustrySettingIntent(getActivity(), CardReaderSearchActivity.class, null));
        // 客显设置
        view.findViewById(R.id.display_settings).setOnClickListener(
                new IndustrySettingIntent(getActivity(), CustomerDisplaySettingActivity.class, null));
        // 双屏设置
        view.findViewById(R.id.screen_settings).setOnClickListener(
                new IndustrySettingIntent(getActivity(), DualScreenSettingsActivity.class, null));
        //称重设置
        view.findViewById(R.id.weight_setting).setOnClickListener(
                new IndustrySettingIntent(getActivity(),WeighSettingActivity.class));
        // 目前隐藏的模块
        view.findViewById(R.id.usage_tag).setVisibility(View.GONE);
        // The tag and kitchen rows are always hidden, yet onStart still sets their hint labels.
        view.findViewById(R.id.usage_kitchen).setVisibility(View.GONE);
        // The delivery row stays only in the delivery build; in every other build it is removed.
        if (!AppConfig.getInstance().isDeliveryVersion()) {
            view.findViewById(R.id.usage_delivery).setVisibility(View.GONE);
        }
        // Each label is stored in a field because onStart, not this method, decides its visibility
        // and can run many times after one onCreateView.
        printersHintTextView = content.findViewById(R.id.function_hint_printers);
        usageReceiptHintTextView = content.findViewById(R.id.function_hint_usage_receipt);
        usageTagHintTextView = content.findViewById(R.id.function_hint_usage_tag);
        usageKitchenHintTextView = content.findViewById(R.id.function_hint_usage_kitchen);
        cardReaderHintTextView = content.findViewById(R.id.function_hint_card_reader);
        displaySettingsHintTextView = content.findViewById(R.id.function_hint_display_settings);
        screenSettingsHintTextView = content.findViewById(R.id.function_hint_screen_settings);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Group key "100006" gates all seven hints; when it is not set, the else branch hides
        // every one of them.
        boolean isInitializedFunction = SettingDataHelper.hasSetting("100006"); //表示是否初始化工业版功能设置
        if (isInitializedFunction) {
            // Each check sets the visibility of its own label only, so adding a row means adding a
            // label field, a lookup in onCreateView and a pair of lines here and in the else
            // branch.
            boolean printersShow =  // 是否显示 设置打印机
                    SettingDataHelper.hasSetting(null);
            printersHintTextView.setVisibility(printersShow ? View.VISIBLE : View.GONE);
            boolean usageReceiptShow =  // 是否显示 打印小票
                    SettingDataHelper.hasSetting(null);
            usageReceiptHintTextView.setVisibility(usageReceiptShow ? View.VISIBLE : View.GONE);
            boolean usageTagShow =  // 是否显示 打印标签
                    SettingDataHelper.hasSetting(null);
            usageTagHintTextView.setVisibility(usageTagShow ? View.VISIBLE : View.GONE);
            boolean usageKitchenShow =  // 是否显示 打印厨房据
                    SettingDataHelper.hasSetting(null);
            usageKitchenHintTextView.setVisibility(usageKitchenShow ? View.VISIBLE : View.GONE);
            boolean cardReaderShow =  // 是否显示 读卡器
                    SettingDataHelper.hasSetting(null);
            cardReaderHintTextView.setVisibility(cardReaderShow ? View.VISIBLE : View.GONE);
            boolean displaySettingsShow =  // 是否显示 客显设置
                    SettingDataHelper.hasSetting(null);
            displaySettingsHintTextView.setVisibility(displaySettingsShow ? View.VISIBLE : View.GONE);
            boolean screenSettingsShow =  // 是否显示 双屏显示
                    SettingDataHelper.hasSetting(null);
            screenSettingsHintTextView.setVisibility(screenSettingsShow ? View.VISIBLE : View.GONE);
        }else{
            // Every hint label that the first branch can show is hidden here, so no hint keeps a
            // state from an earlier start.
            printersHintTextView.setVisibility(View.GONE);
            usageReceiptHintTextView.setVisibility(View.GONE);
            usageTagHintTextView.setVisibility(View.GONE);
            usageKitchenHintTextView.setVisibility(View.GONE);
            cardReaderHintTextView.setVisibility(View.GONE);
            displaySettingsHintTextView.setVisibility(View.GONE);
            screenSettingsHintTextView.setVisibility(View.GONE);
        }
    }
}
