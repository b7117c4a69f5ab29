/*
 * Checks a discount typed into a dialog against the VIP privilege rule and shows a warning dialog
 * describing the limit when the rule rejects it. validateDiscountInput parses the raw input and
 * the two field values, then asks VipPrivilegeRule for a verdict. On rejection it formats the
 * limit according to the config's limitType and hands it to showDiscountWarning, which builds the
 * HTML message and the confirmation dialog.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.text.Html;
import android.widget.EditText;

import app.privilege.PrivilegeConfig;
import app.privilege.VipPrivilegeRule;
import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * 折扣验证器
 */
public class DiscountValidator {
    /**
     * 验证折扣是否符合要求，不符合要求的不让通过并dialog提示
     */
    protected static boolean validateDiscountInput(Context context, PrivilegeConfig mPrivilegeConfig, VipEntity mVipModel, EditText discountRate, EditText percent, String inputValue) {
        // Empty or non-numeric text in any of the three sources throws NumberFormatException out
        // of this method.
        double originInput = Double.valueOf(inputValue);

        double newValue = Double.parseDouble(discountRate.getText().toString());

        double percentNewValue = Double.parseDouble(percent.getText().toString());

        VipPrivilegeRule rule = new VipPrivilegeRule(RootApplication.getIxsaliaPreferenceManager(), PosSettings.getInstance());
        if (rule.provide(new VipPrivilegeRule.RuleInput(originInput, newValue, percentNewValue, mPrivilegeConfig, mVipModel))
                .getAllowed()) {
            return true;
        } else {
            // limitType 1 shows the percent field as the limit. Any other non-zero type returns
            // false without a warning, because the switch has no other case.
            if (mPrivilegeConfig.limitType != 0) {
                switch (mPrivilegeConfig.limitType) {
                    case 1:
                        String formatted = ToastUtil.formatNumber(percentNewValue, true, false, RootApplication.sStartCount);
                        showDiscountWarning(context, formatted, mPrivilegeConfig);
                        break;
                }
            } else {
                // For limitType 0 the warning shows the raw input minus the discount field. For
                // example, input 100 and field 85 give 15.
                double limitValue = Double.parseDouble(inputValue) -
                        Double.parseDouble(discountRate.getText().toString());

                String s1 = "0";
                // sStartCount sets the decimal places: 1 gives one place, 2 gives two, and any
                // other value gives a whole number. For example, 15.27 with one place formats as
                // 15.3.
                switch (RootApplication.sStartCount) {
                    case 1:
                        s1 = "0.0";
                        break;
                    case 2:
                        s1 = "0.00";
                        break;
                }
                showDiscountWarning(context, new DecimalFormat(s1).format(limitValue), mPrivilegeConfig);
            }
            return false;
        }
    }

    /**
     * Picks the content by limit type: type 0 appends the currency string, type 1 appends a
     * percent sign, and other types leave the content empty. The content is then put into the
     * settlement message format and rendered as HTML in a confirm dialog.
     */
    private static void showDiscountWarning(Context context, String discount, PrivilegeConfig privilegeConfig) {
        String content = "";
        switch (privilegeConfig.limitType){
            case 0:
                content = context.getString(R.string.pos_report_transaction_details_discount) + discount + context.getString(R.string.s_currency);
                break;
            case 1:
                //折扣率
                content = context.getString(R.string.mconsume_discount_amount) + discount + "%";
                break;
        }
        String messageFormat = context.getString(R.string.settlement_dialog_message);
        String message = String.format(messageFormat, content);

        ConfirmDialog confirmDialog = new ConfirmDialog(context, 3, null);
        confirmDialog.setTitle(context.getString(R.string.pos_settlement_dialog_waring));
        confirmDialog.setMessage(Html.fromHtml(message));
        confirmDialog.setConfirmButtonText(context.getString(R.string.settlement_dialog_confirm));
        confirmDialog.show();
    }

}
