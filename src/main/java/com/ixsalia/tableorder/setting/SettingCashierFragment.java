package com.ixsalia.tableorder.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * Cashier section of the settings: the cashier switch (turning it on sets up the products'
 * shortcut keys, CashierSettingLoadTask) and the order of the products on the ordering screen
 * (ProductSortClickListener); both tell the ordering screen that its products changed.
 */
public class SettingCashierFragment extends FragmentRoot {
    ArraySelectDialog productSortDialog;
    Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_cashier, null);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(getActivity());
        View cashierSwitch = view.findViewById(R.id.cashier_switch);
        cashierSwitch.setSelected(preferences.getCashierType() == 1);
        view.findViewById(R.id.cashier_l).setOnClickListener(new CashierSettingItemClickListener(this, getActivity(), cashierSwitch));
        TextView sortText = view.findViewById(R.id.product_sort_text);
        String[] sorts = getResources().getStringArray(R.array.pos_mainsetting_product_sort);
        int sort = preferences.getProductSortMode();
        sortText.setText(sorts[sort >= 0 && sort < sorts.length ? sort : 0]);
        preferences.close();
        View productSort = view.findViewById(R.id.product_sort_l);
        productSort.setTag(sortText);
        productSort.setOnClickListener(new ProductSortClickListener(this));
        return view;
    }

    /** Sets up the shortcut keys of the products, with a wait dialog until done. */
    void refreshCashierInfo() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
        new CashierSettingLoadTask(this).execute();
    }
}
