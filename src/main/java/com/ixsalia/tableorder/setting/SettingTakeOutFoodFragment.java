/*
 * Builds the takeout section of settings: the platform rows, the optional telephone-order and
 * shop-management rows, and a delivery-report row gated by config and user permission. When phone
 * ordering is enabled and the network is up, onStart runs ShopStatusTask. That task fetches shop
 * info off the main thread and maps it to 0 for closed, 1 for open or 2 for unknown, and
 * updateShopStatus then sets the status text. The hint texts follow the same key-gated
 * SettingDataHelper check used by the other setting fragments.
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

import com.ixsalia.eleme.ElemeActivity;
import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.meituan.MeituanActivity;
import com.ixsalia.meituan.TuanGouActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.tableorder.pos.industry.weiorder.WeChatWeshopBindingActivity;
import com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository;
import com.ixsalia.tableorder.pos.industry.weiorder.WeshopSettingsActivity;
import com.ixsalia.tableorder.report.ui.DeliveryReport;
import com.ixsalia.takeaway.phone.setting.PhoneOrderActivity;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import app.pay.config.AppConfig;

public class SettingTakeOutFoodFragment extends FragmentRoot {

    private LinearLayout meituan;
    private LinearLayout eleme;
    private TextView shopStatusText;
    private TextView orderManageHintText;
    private TextView meituanHintText;
    private TextView elemeHintText;
    private LinearLayout meituan_tuangou;
    private TextView tuangouHintText;
    private boolean telephoneOrderEnabled;

    //是否有外卖报表的权限
    private boolean hasDeliveryPermission(){
        // Returning false without an activity avoids building the preference and auth stores with
        // no Context.
        if (isDetached() || getActivity() == null) {
            return false;
        }
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(getActivity());
        String roleType = manager.getRoleType();
        String userId = manager.getUserId();
        // A role type equal to "150001" passes without any check of per-user permissions.
        boolean userType = "150001".equals(roleType);

        if (userType != true) {
            AuthStore authStore = new AuthStore(getActivity());
            // The lookup key is the user id as a string; string concatenation turns a null id into
            // "null".
            String Str = authStore.getUserPermissions("" + userId);
            // Access requires the permission string to contain "90001" anywhere in it; a null
            // string denies access.
            if (Str == null || !Str.contains("90001")) {
                return false;
            }
        }

        return true;
    }

    private LinearLayout deliver_report_l;
    private View line_1;

    //判断是否有外卖报表权限
    private void selectJurisdiction(){
        // The platform rows are made visible only when the delivery report is off and the
        // platforms are not hidden; otherwise they keep the layout's default visibility.
        if (!AppConfig.getInstance().isDeliveryReportEnabled() && !AppConfig.getInstance().isTakeoutPlatformHidden()) {
            meituan.setVisibility(View.VISIBLE);
            eleme.setVisibility(View.VISIBLE);
            meituan_tuangou.setVisibility(View.VISIBLE);
        }

        // The divider, the report row and its listener are set up only when both the config flag
        // and hasDeliveryPermission pass.
        if (AppConfig.getInstance().isDeliveryReportEnabled() && hasDeliveryPermission()){
            line_1.setVisibility(View.VISIBLE);
            deliver_report_l.setVisibility(View.VISIBLE);
            deliver_report_l.setOnClickListener(new IndustrySettingIntent(getActivity(),DeliveryReport.class,null));
        }
    }


    /**
     * 更新店铺的营业中/已停止状态
     */
    private void updateShopStatus(int shopStatus) {
        // The task result can arrive after the fragment has left its activity; getString needs an
        // attached fragment, so the update is dropped instead.
        if (isDetached() || getActivity() == null) {
            return;
        }
        // 0 shows the closed text, 1 shows the open text and 2 hides the text; any other value
        // leaves the text unchanged.
        switch (shopStatus) {
            case 0:
                if (shopStatusText != null){
                    shopStatusText.setVisibility(View.VISIBLE);
                    shopStatusText.setText(getString(R.string.pos_shop_status_close));
                }
                break;
            case 1:
                if (shopStatusText != null){
                    shopStatusText.setVisibility(View.VISIBLE);
                    shopStatusText.setText(getString(R.string.pos_shop_status_open));
                }
                break;
            case 2:
                if (shopStatusText != null){
                    shopStatusText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_take_out_food, null);
        meituan =
                view.findViewById(R.id.meituan_l);
        meituan.setOnClickListener(new IndustrySettingIntent(getActivity(), MeituanActivity.class, null));

        eleme = (LinearLayout) view
                .findViewById(R.id.eleme_l);
        eleme.setOnClickListener(new IndustrySettingIntent(getActivity(), ElemeActivity.class, null));

        meituan_tuangou = view.findViewById(R.id.meituan_tuangou_l);
        meituan_tuangou.setOnClickListener(new IndustrySettingIntent(getActivity(), TuanGouActivity.class, null));

        // The flag set here tells onStart whether it should fetch the shop status.
        if (AppConfig.getInstance().isPhoneOrderEnabled()) {
            view.findViewById(R.id.pos_telephone_order_l).setVisibility(View.VISIBLE);
            telephoneOrderEnabled = true;
            view.findViewById(R.id.pos_telephone_order_l).setOnClickListener(new IndustrySettingIntent(getActivity(), PhoneOrderActivity.class,""));
        }

        if (AppConfig.getInstance().isWeiOrderEnabled()) {
            view.findViewById(R.id.wei_order_manage_l).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pos_layout_binding_l).setVisibility(View.VISIBLE);
        }
        // The listeners are attached even when these rows keep the layout's default visibility.
        view.findViewById(R.id.wei_order_manage_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeshopSettingsActivity.class, null));
        view.findViewById(R.id.pos_layout_binding_l).setOnClickListener(new IndustrySettingIntent(getActivity(), WeChatWeshopBindingActivity.class, null));
        shopStatusText = view.findViewById(R.id.wei_order_manage_state);
        orderManageHintText = view.findViewById(R.id.function_hint_order_manage);
        meituanHintText = view.findViewById(R.id.function_hint_meituan);
        elemeHintText = view.findViewById(R.id.function_hint_eleme);
        tuangouHintText = view.findViewById(R.id.function_hint_meituan_tuangou);

        line_1 = view.findViewById(R.id.line_1);
        deliver_report_l = view.findViewById(R.id.deliver_report_l);
        selectJurisdiction();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a network the status text is hidden instead of keeping whatever it last showed.
        if (telephoneOrderEnabled) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                new ShopStatusTask().execute();
            } else {
                shopStatusText.setVisibility(View.GONE);
            }
        }
        // When the key check fails, all four hints are hidden.
        if (SettingDataHelper.hasSetting("100002")) {
            meituanHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            elemeHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            orderManageHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            tuangouHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
        } else {
            meituanHintText.setVisibility(View.GONE);
            elemeHintText.setVisibility(View.GONE);
            orderManageHintText.setVisibility(View.GONE);
            tuangouHintText.setVisibility(View.GONE);
        }
    }

    private class ShopStatusTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer result) {
            updateShopStatus(result);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs on a background thread. A null shop info maps to 2, which hides the status text
            // in updateShopStatus.
            WeshopInfo weshopInfo = SettingsRepository.getInstance(getActivity()).getWeshopInfo();
            if (weshopInfo == null) {
                return 2;
            } else if (weshopInfo.isOpen()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
