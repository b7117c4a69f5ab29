/*
 * Builds a smaller WeChat shop settings screen. onCreateView inflates its layout, attaches
 * IndustrySettingIntent listeners to four rows, and keeps only the shop status label and one hint
 * view. onStart refreshes both. With network it runs ShopStatusTaskWechats, which loads WeshopInfo
 * in the background and reports 0 for closed, 1 for open or 2 for unknown to updateShopStatus.
 * Without network it hides the status label. The hint is gated by the setting code 100005 and then
 * shown per hasSetting(null).
 */
package com.ixsalia.tableorder.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.BindingWechatHelp;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.tableorder.pos.industry.weiorder.WeChatSettingMemberActivity;
import com.ixsalia.tableorder.pos.industry.weiorder.WeChatWeshopBindingActivity;
import com.ixsalia.tableorder.pos.industry.weiorder.WeshopSettingsActivity;
import com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.NetworkUtils;

public class SettingWechatsFragment extends FragmentRoot {

    /**
     * Shop status label, changed only by updateShopStatus and by the no-network branch of onStart.
     */
    private TextView orderManageState;
    private TextView orderManageHint;


    /**
     * Returns 1 for an open shop, 0 for a closed one and 2 when no WeshopInfo is returned.
     * onPostExecute runs on the main thread and forwards the code.
     */
    private class ShopStatusTaskWechats extends AsyncTask<Void, Void, Integer> {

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
                return 2;
            }
        }

    }

    /**
     * Returns early if the fragment detached while the task ran, since getString needs an attached
     * context. Codes other than 0, 1 and 2 leave the label as it is.
     */
    private void updateShopStatus(int shopOpenStatus) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        switch (shopOpenStatus) {
            case 0:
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


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so root layout params from the layout file are not applied.
        View viewRoot = inflater.inflate(R.layout.pos_setting_wechats, null);

        // 微信下单设置
        viewRoot.findViewById(R.id.wei_order_manage_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeshopSettingsActivity.class, null));
        // Like the order-manage row, the binding, payment and member rows pass no code with their
        // target class.
        viewRoot.findViewById(R.id.pos_layout_binding_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeChatWeshopBindingActivity.class, null));
        viewRoot.findViewById(R.id.pos_wechat_payment_l).setOnClickListener(new IndustrySettingIntent(getActivity(), BindingWechatHelp.class, null));
        viewRoot.findViewById(R.id.wei_wechat_member_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeChatSettingMemberActivity.class, null));

        orderManageState = viewRoot.findViewById(R.id.wei_order_manage_state);

        orderManageHint = viewRoot.findViewById(R.id.function_hint_order_manage);

        return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The network check alone decides whether the status is fetched or the label is simply
        // hidden.
        boolean isConnectNet = NetworkUtils.isNetworkAvailable(getActivity());

        if (isConnectNet) {
            new ShopStatusTaskWechats().execute();
        } else {
            orderManageState.setVisibility(View.GONE);
        }

        // Two different queries control the hint. Code 100005 must be set first, and then
        // visibility comes from hasSetting(null). If either returns false, the hint is hidden.
        boolean hasSetting = SettingDataHelper.hasSetting("100005");
        if (hasSetting) {
            orderManageHint.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
        } else {
            orderManageHint.setVisibility(View.GONE);
        }

    }

}
