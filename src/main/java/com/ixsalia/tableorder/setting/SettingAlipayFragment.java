/*
 * Settings page with two entries: one opens an order-dishes screen, the other a binding-help
 * screen. The binding-help starter receives a flag saying whether the stored industry code equals
 * a fixed value. The order-dishes entry is shown only when resource flags and app-config checks
 * all pass. Each time the fragment starts, a price hint is shown or hidden from the industry
 * settings helper.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.BindingAlipayHelp;
import com.ixsalia.tableorder.pos.features.AliOrderActivity;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.ui.FragmentRoot;

import app.pay.config.AppConfig;

public class SettingAlipayFragment extends FragmentRoot {
    private boolean beBoss;
    private LinearLayout aliToPayLayout;
    private LinearLayout aliOrderDishesLayout;
    private TextView priceHintView;


    /**
     * Both resource booleans must be true and the app must be none of free edition, retail
     * version, sub-account or expired trial; any failure sets the entry to GONE, so it takes no
     * space.
     */
    private void selectJurisdiction() {
        if (getResources().getBoolean(R.bool.is_lqk)
                && getResources().getBoolean(R.bool.pos_switch_alipay_order_in_here)
                && !AppConfig.getInstance().isFreeEdition() && !AppConfig.getInstance().isRetailVersion()
                && !AppConfig.getInstance().isSubAccount() && !AppConfig.getInstance().isTrialExpired()) {
            aliOrderDishesLayout.setVisibility(View.VISIBLE);
        } else {
            aliOrderDishesLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from a container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.pos_setting_alipay, null);

        // The constant is compared first, so a null industry code gives false instead of throwing.
        beBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getIndustryCode());

        aliToPayLayout = view.findViewById(R.id.pos_ali_to_pay_l);
        aliOrderDishesLayout = view.findViewById(R.id.pos_ali_orderdishes_l);
        aliOrderDishesLayout.setOnClickListener(new IndustrySettingIntent(getActivity(), AliOrderActivity.class, null));
        aliToPayLayout.setOnClickListener(new BossOnlyActivityStarter(getActivity(), BindingAlipayHelp.class, beBoss));
        // Called after the view lookups because it changes the order-dishes layout's visibility.
        selectJurisdiction();
        priceHintView = view.findViewById(R.id.function_hint_price_orderdishes);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Evaluated in onStart rather than onCreateView, so each return to this page re-reads the
        // settings helper; the hint needs both checks to pass.
        if (SettingDataHelper.hasSetting("100004")) {
            priceHintView.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
        } else {
            priceHintView.setVisibility(View.GONE);
        }
    }
}
