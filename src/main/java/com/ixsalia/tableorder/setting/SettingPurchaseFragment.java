/*
 * Shows the purchase entry in settings, which opens PurchaseActivity when tapped, and decides in
 * onStart whether the hint text beside it is visible. The hint can only appear when
 * SettingDataHelper reports the "100012" key. Its visibility then follows a second
 * hasSetting(null) check; otherwise it is hidden.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.tableorder.setting.companion.PurchaseActivity;
import com.ixsalia.ui.FragmentRoot;

public class SettingPurchaseFragment extends FragmentRoot {


    private TextView purchaseHintText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_purchase, null);
        View purchase = view.findViewById(R.id.pos_purchase_l).findViewById(R.id.pos_purchase);
        purchase.setOnClickListener(new IndustrySettingIntent(getActivity(), PurchaseActivity.class, null));
        purchaseHintText = view.findViewById(R.id.function_hint_category_pos_purchase);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is checked again on every onStart, so coming back to the fragment refreshes the
        // hint after settings change elsewhere.
        if (SettingDataHelper.hasSetting("100012")) {
            purchaseHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
        } else {
            purchaseHintText.setVisibility(View.GONE);
        }
    }
}
