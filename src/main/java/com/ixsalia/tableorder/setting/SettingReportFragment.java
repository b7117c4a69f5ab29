/*
 * Builds the report section of settings. Each report row opens its report activity through
 * IndustrySettingIntent. The cash-flow, tax and scan-icon rows depend on boolean resources and are
 * hidden when their flag is false. onCreateView keeps seven hint TextViews that onStart later
 * toggles together from SettingDataHelper, so the view must exist before onStart reads them.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.CashFlowReport;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.tableorder.report.ui.CashSummaryActivity;
import com.ixsalia.tableorder.report.ui.OperateReport;
import com.ixsalia.tableorder.report.ui.PeriodReport;
import com.ixsalia.tableorder.report.ui.PriceChangeReportActivity;
import com.ixsalia.tableorder.report.ui.ProductReport;
import com.ixsalia.tableorder.report.ui.TaxReport;
import com.ixsalia.tableorder.report.ui.TransactionReport;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.StartActivityListener;

public class SettingReportFragment extends FragmentRoot {
    private TextView cashSummaryHintText;
    private TextView operateHintText;
    private TextView productHintText;
    private TextView periodHintText;
    private TextView transactionHintText;
    private TextView priceChangeHintText;
    private TextView taxHintText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_report, null);
        view.findViewById(R.id.cashsummary).setOnClickListener(new IndustrySettingIntent(getActivity(), CashSummaryActivity.class, null));
        view.findViewById(R.id.operate).setOnClickListener(new IndustrySettingIntent(getActivity(), OperateReport.class, null));
        view.findViewById(R.id.product).setOnClickListener(new IndustrySettingIntent(getActivity(), ProductReport.class, null));
        view.findViewById(R.id.period).setOnClickListener(new IndustrySettingIntent(getActivity(), PeriodReport.class, null));
        view.findViewById(R.id.transaction).setOnClickListener(new IndustrySettingIntent(getActivity(), TransactionReport.class, null));
        view.findViewById(R.id.price_change).setOnClickListener(new IndustrySettingIntent(getActivity(), PriceChangeReportActivity.class, null));
        View cashflow_l = view.findViewById(R.id.cashflow_l);
        // The cash-flow row uses StartActivityListener instead of IndustrySettingIntent. It gets
        // no listener at all when the flag is false, because it is hidden.
        if(getActivity().getResources().getBoolean(R.bool.has_cash_flow)){
            cashflow_l.setOnClickListener(new StartActivityListener(getActivity() ,com.ixsalia.tableorder.cashflow.CashFlowReport.class));
        }else{
            cashflow_l.setVisibility(View.GONE);
        }

        View tax = view.findViewById(R.id.tax);
        // Same pattern for the tax row: a listener only when is_taxOpen is true, otherwise GONE so
        // the row cannot be tapped.
        if(getResources().getBoolean(R.bool.is_taxOpen)){
            tax.setOnClickListener(new IndustrySettingIntent(getActivity(),TaxReport.class,null));
        }else{
            tax.setVisibility(View.GONE);
        }
        // Only the scan icon is hidden here; the report rows themselves stay visible.
        if (!getResources().getBoolean(R.bool.has_mobile_version)) {
            view.findViewById(R.id.scan_icon).setVisibility(View.GONE);
        }
        // These references are kept for onStart, which runs after onCreateView each time the
        // fragment starts.
        cashSummaryHintText = view.findViewById(R.id.function_hint_cashsummary);
        operateHintText = view.findViewById(R.id.function_hint_operate);
        productHintText = view.findViewById(R.id.function_hint_product);
        periodHintText = view.findViewById(R.id.function_hint_period);
        transactionHintText = view.findViewById(R.id.function_hint_transaction);
        priceChangeHintText = view.findViewById(R.id.function_hint_price_change);
        taxHintText = view.findViewById(R.id.function_hint_tax);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hints can appear only when the "100002" key check passes. Each hint then takes the
        // result of its own hasSetting(null) call.
        if (SettingDataHelper.hasSetting("100002")) {
            cashSummaryHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            operateHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            productHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            periodHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE: View.GONE);
            transactionHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            priceChangeHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
            taxHintText.setVisibility(SettingDataHelper.hasSetting(null) ? View.VISIBLE : View.GONE);
        } else {
            cashSummaryHintText.setVisibility(View.GONE);
            operateHintText.setVisibility(View.GONE);
            productHintText.setVisibility(View.GONE);
            periodHintText.setVisibility(View.GONE);
            transactionHintText.setVisibility(View.GONE);
            priceChangeHintText.setVisibility(View.GONE);
            taxHintText.setVisibility(View.GONE);
        }
    }


}
