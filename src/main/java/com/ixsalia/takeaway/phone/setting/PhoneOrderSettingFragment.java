/*
 * Builds the phone-order settings panel, with a switch row that turns phone ordering on or off and
 * a customer-list row that opens PhoneListActivity. The switch starts from the saved settings.
 * Later changes go through OrderSwitchListener, which reads and writes the package-visible view
 * fields directly.
 */
package com.ixsalia.takeaway.phone.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StartActivityListener;

public class PhoneOrderSettingFragment extends FragmentRoot {

    TextView tvStart;
    View llLayoutTelephoneOrderSetting;
    private ViewGroup layoutTelephoneOrderSetting;
    CheckBox item_layout_cb_right;
    ViewGroup layoutTelephoneCustomerList;
    private TextView tvCustomerList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_phone_order, null);

        llLayoutTelephoneOrderSetting = ViewUtils.findChildView(view, R.id.ll_layout_telephon_order_setting);
        layoutTelephoneOrderSetting = (ViewGroup) ViewUtils.findChildView(view, R.id.layout_telephon_order_setting);
        // Both rows reuse the same item layout, so each lookup is scoped to its own row group to
        // avoid finding the other row's view with the same id.
        item_layout_cb_right = (CheckBox) ViewUtils.findChildView(layoutTelephoneOrderSetting, com.ixsalia.takeaway.R.id.item_layout_cb_right);
        tvStart = (TextView) ViewUtils.findChildView(layoutTelephoneOrderSetting, com.ixsalia.eleme.R.id.item_layout_tv_left);
        layoutTelephoneCustomerList = (ViewGroup) ViewUtils.findChildView(view, R.id.layout_telephone_customer_list);
        tvCustomerList = (TextView) ViewUtils.findChildView(layoutTelephoneCustomerList, com.ixsalia.eleme.R.id.item_layout_tv_left);

        // Views are set up before listeners are attached, so the setChecked call in setupViews
        // does not fire OrderSwitchListener, which would rewrite the setting and run the network
        // check.
        setupViews();

        setListeners();
        return view;
    }

    private void setListeners() {
        tvCustomerList.setOnClickListener(new StartActivityListener(getActivity(), PhoneListActivity.class));//客户列表
        item_layout_cb_right.setOnCheckedChangeListener(new OrderSwitchListener(this));
    }

    final void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            new WifiSettingDialog(getActivity()).show();
        }
    }

    private void setupViews() {
        tvCustomerList.setText(R.string.telephone_customer_list);
        // Phone ordering shows as on only when both the saved switch and takeaway support are
        // enabled. For example, a saved true with takeaway disabled shows the switch off and hides
        // the customer list, without changing the saved value.
        if (!PosSettings.getInstance().isPhoneOrderEnabled() || !AppConfig.getInstance().isTakeawayEnabled()) {
            tvStart.setText(R.string.telephone_start);
            item_layout_cb_right.setChecked(false);
            layoutTelephoneCustomerList.setVisibility(View.GONE);
            llLayoutTelephoneOrderSetting.setBackgroundResource(R.anim.selector_rounded_rectangle);
        } else {
            tvStart.setText(getString(R.string.telephone_start));
            item_layout_cb_right.setChecked(true);
            layoutTelephoneCustomerList.setVisibility(View.VISIBLE);
            llLayoutTelephoneOrderSetting.setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        }
    }

}
