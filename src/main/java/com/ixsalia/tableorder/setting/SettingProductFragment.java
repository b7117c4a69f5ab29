/*
 * Builds the product section of the settings screen. It shows the product row, reads a feature
 * switch and wires the product and meal-set rows to open their screens only when PosSettings
 * reports product settings as visible; otherwise the row is hidden. When a result comes back with
 * RESULT_OK and this fragment's request code, refreshTaxView shows or hides the count text and its
 * label from the MealSetManager count.
 */
package com.ixsalia.tableorder.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.tableorder.product.MealSetActivity;
import com.ixsalia.tableorder.product.MealSetManager;
import com.ixsalia.tableorder.product.ProductList;
import com.ixsalia.ui.FragmentRoot;
import app.pay.settings.PosSettings;

public class SettingProductFragment extends FragmentRoot {

    @Nullable
    TextView taxCountText;
    TextView taxLabelText;
    boolean mealSetEnabled;
    /**
     * refreshTaxView acts only while this reference is non-null; while it is null, nothing on
     * screen changes.
     */
    private MealSetManager productTaxPresenter;
    /**
     * Only results returning with this value, 1, trigger a refresh of the count.
     */
    private final int requestCode = 1;

    private void refreshTaxView() {
        if (productTaxPresenter != null) {
            // A count of zero or less hides both the number and its label. A count of 3 shows
            // both, with the text "3".
            if (productTaxPresenter.getMealSetCount() <= 0) {
                taxCountText.setVisibility(View.GONE);
                taxLabelText.setVisibility(View.GONE);
            } else {
                taxCountText.setVisibility(View.VISIBLE);
                taxLabelText.setVisibility(View.VISIBLE);
                taxCountText.setText(String.valueOf(productTaxPresenter.getMealSetCount()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, such as RESULT_CANCELED, returns before the
        // request code is even compared.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == this.requestCode) {
            refreshTaxView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_product, null);
        View product_l = view.findViewById(R.id.product_l);
        if (PosSettings.getInstance().isProductSettingVisible()) {
            product_l.setVisibility(View.VISIBLE);
            AuthStore authStore=new AuthStore(getActivity());
            // The switch is copied out of the array before close() so the store is not read after
            // being closed.
            mealSetEnabled = authStore.getFeatureSwitches()[1];
            authStore.close();
            product_l.findViewById(R.id.product).setOnClickListener(new IndustrySettingIntent(getActivity(),ProductList.class));
            product_l.findViewById(R.id.mealset).setOnClickListener(new PermissionGuardedIntent(this, getActivity(), MealSetActivity.class));
        } else {
            product_l.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
