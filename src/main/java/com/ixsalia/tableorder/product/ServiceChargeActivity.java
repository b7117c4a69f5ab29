/*
 * Edits the service charge settings, all read from and written back to PosSettings: whether the
 * charge is enabled, its rate as a percentage of the bill total, and which options it applies to.
 * onCreate inflates the layout, setType configures the views, and setInits loads the option list
 * and stored settings into them. While the screen is open, the selected IDs live in taxIDs as a
 * comma-separated string. save validates the rate before writing anything. onBackPressed uses
 * isChanged, which compares the screen with PosSettings, to decide between finishing and asking
 * for confirmation.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.settings.PosSettings;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.EditItemWithUnit;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public class ServiceChargeActivity extends ActivityRoot {

    UiTitleBar titleBar;
    ServiceChargeActivity.ServiceChargeLayout content;
    /**
     * Loaded from MealSetManager.getMealSets(true). It may be null or empty, and then the
     * applicable tax row is hidden.
     */
    private ArrayList<ProductOption> listTaxInfo;
    /**
     * Comma-separated selected IDs, such as "3,9". setTitleName sets it during setInits, and
     * isChanged compares it with PosSettings.
     */
    String taxIDs = "";
    StringBuilder taxHidesID;
    ItemSelectDialog taxDialog;

    /**
     * Splits taxIDs on commas and sorts each ID by whether some option in listTaxInfo has that id.
     * Matches are joined into the returned string and the rest into a fresh taxHidesID. Example:
     * taxIDs "3,7,9" with options 3 and 9 returns "3,9" and leaves taxHidesID as "7". listTaxInfo
     * must be non-null here.
     */
    private String getHideProductTypeID() {
        taxHidesID = new StringBuilder();
        String[] productTypeArray = taxIDs.split(",");
        StringBuilder productTypeIDs = new StringBuilder();
        for (int i = 0; i < productTypeArray.length; i++) {
            boolean isHide = true;
            for (int j = 0; j < listTaxInfo.size(); j++) {
                // The match is on the id's string form, so an entry "03" does not match id 3.
                if ((productTypeArray[i].equals(listTaxInfo.get(j).getId() + ""))) {
                    isHide = false;
                    break;
                }
            }
            if (isHide) {
                taxHidesID = getStringBuilder(taxHidesID, productTypeArray[i]);
            } else {
                productTypeIDs = getStringBuilder(productTypeIDs, productTypeArray[i]);
            }
        }

        return productTypeIDs.toString();
    }

    private void getProductTypeData() {
        listTaxInfo = new MealSetManager(this).getMealSets(true);
        taxIDs = PosSettings.getInstance().getServiceChargeTaxIDs();
    }

    /**
     * Returns the known selected IDs as longs. The array is empty when StringUtils.isNull holds
     * for taxIDs or for the filtered string. Long.valueOf throws NumberFormatException on a
     * non-numeric entry.
     */
    final long[] getProductTypeIDs() {
        long[] productTypeIDs = new long[0];
        if (!StringUtils.isNull(taxIDs)) {
            String productTypeIDString = getHideProductTypeID();
            if (!StringUtils.isNull(productTypeIDString)) {
                String[] productTypeArray = productTypeIDString.split(",");
                productTypeIDs = new long[productTypeArray.length];
                for (int i = 0; i < productTypeArray.length; i++) {
                    productTypeIDs[i] = Long.valueOf(productTypeArray[i]);
                }
            }
        }
        return productTypeIDs;
    }

    /**
     * Returns false with a toast, and with focus on the rate field, when the text is empty or
     * outside 0 to 100 inclusive. Both checks come before any PosSettings write, so a rejected
     * save changes nothing.
     */
    final boolean save() {
        String tax = content.byBillTotalLayout.rightEditText.getView().getText().toString();
        if (StringUtils.isNull(tax)) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_charge_not_null);
            content.byBillTotalLayout.rightEditText.getView().requestFocus();
            return false;
        }
        // Double.valueOf needs numeric text and throws otherwise. For example, 100 passes and
        // 100.01 fails.
        if (!((Double.valueOf(tax) >= 0) && (Double.valueOf(tax) <= 100))) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_range_charges);
            content.byBillTotalLayout.rightEditText.getView().requestFocus();
            return false;
        }
        PosSettings.getInstance().setServiceChargeTaxIDs(taxIDs);
        String taxName = content.taxNamesView.getText().toString();
        if (!StringUtils.isNull(taxName)) {
            // Commas in the shown names become slashes, so "VAT,City" is stored as "VAT/City".
            taxName = taxName.replace(",", "/");
        }
        PosSettings.getInstance().setServiceChargeTaxNames(taxName);
        PosSettings.getInstance().setServiceChargeRate(StringUtils.parseDouble(tax));
        PosSettings.getInstance().setServiceChargeEnabled(content.serverChargeCheckBox.isChecked());
        Toast.makeText(this, R.string.pos_save_success, Toast.LENGTH_SHORT).show();
        ToastUtil.hideSoftInput(this, content.byBillTotalLayout.rightEditText.getView());
        return true;
    }

    View.OnClickListener onClickSaveTaxListener = new ServiceChargeSaveClickListener(this);

    /**
     * getProductTypeData must fill listTaxInfo and taxIDs before the dialog is built and before
     * setTitleName walks the list.
     */
    private void setInits() {
        titleBar.btnBack.setOnClickListener(new BackPressedClickListener(this));
        getProductTypeData();
        if (listTaxInfo != null && listTaxInfo.size() > 0)
            content.applicableTaxLayout.setVisibility(View.VISIBLE);
        taxDialog = new ItemSelectDialog(this, listTaxInfo, new TaxSelectionCallback(this));
        content.applicableTaxLayout.setOnClickListener(new TaxDialogClickListener(this));
        titleBar.btnRight.setOnClickListener(onClickSaveTaxListener);

        content.serverChargeCheckBox.setChecked(PosSettings.getInstance().isServiceChargeEnabled());
        content.byBillTotalLayout.rightEditText.getView().setText(PosSettings.getInstance().getServiceChargeRate() + "");
        StringBuffer sbt = new StringBuffer();
        // setTitleName also overwrites taxIDs with the stored IDs (or "" when none are stored), so
        // isChanged starts out comparing equal values.
        sbt = setTitleName(PosSettings.getInstance().getServiceChargeTaxIDs(), sbt);
        content.taxNamesView.setText(sbt.toString());
        // The down-rounded background goes on the checkbox when the tax row is hidden, and on the
        // tax row otherwise.
        if (listTaxInfo == null || listTaxInfo.size() == 0) {
            content.serverChargeCheckBox.setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            content.applicableTaxLayout.setVisibility(View.GONE);
        } else {
            content.applicableTaxLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        }
    }

    private StringBuffer setTitleName(String masterIDs, StringBuffer sbt) {//根据taxID查找taxName设置title
        if (StringUtils.isNull(masterIDs))
            taxIDs = "";
        else {
            taxIDs = masterIDs;
            int countIndex = 0;
            for (int i = 0; i < listTaxInfo.size(); i++) {
                // Wrapping both sides in commas matches whole entries only. With taxIDs "3,19" the
                // text ",3,19," contains ",19," but not ",1,", so id 1 is not picked up.
                if ((("," + taxIDs + ",").contains("," + listTaxInfo.get(i).getId() + ","))) {
                    if (countIndex != 0) {
                        sbt.append(",");
                    }
                    sbt.append(listTaxInfo.get(i).getDisplayText());
                    countIndex++;
                }
            }
        }
        return sbt;
    }

    private void setType() {
        titleBar.tvTitle.setText(getString(R.string.pos_product_service_charge));
        titleBar.btnRight.setText(getString(R.string.save));
        titleBar.btnRightIcon.setVisibility(View.GONE);

        content.byBillTotalLayout.tvLeft.getView().setText(getString(R.string.pos_product_by_bill_total_amount));
        content.byBillTotalLayout.unit.getView().setTextColor(getResources().getColor(R.color.setting_text_color3));
        content.byBillTotalLayout.unit.getView().setText("%");
        content.byBillTotalLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.byBillTotalLayout.rightEditText.getView().setFilters(InputFilters.decimalFilters(3, 2));
        content.byBillTotalLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.serverChargeCheckBox.setFocusable(true);
        content.serverChargeCheckBox.setFocusableInTouchMode(true);
        // Initial focus goes to the checkbox rather than the rate field.
        content.serverChargeCheckBox.requestFocus();
        content.serverChargeCheckBox.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
    }

    /**
     * Appends typeID to builder, with a comma first unless builder is still empty, and returns the
     * same builder. For example, appending "3" then "9" to an empty builder gives "3,9".
     */
    public StringBuilder getStringBuilder(StringBuilder builder, String typeID) {
        return builder.append(new StringBuilder().append(StringUtils.isNull(builder.toString()) ? "" : ",").append(typeID).toString());
    }

    /**
     * 判断用户退出时候是否修改了数据
     */
    public boolean isChanged() {
        // A null taxIDs becomes "" so it compares equal to a missing stored value, which is also
        // normalized to "".
        if (taxIDs == null) {
            taxIDs = "";
        }
        String taxIDsInSP = PosSettings.getInstance().getServiceChargeTaxIDs();
        if (taxIDsInSP == null) {
            taxIDsInSP = "";
        }
        if (!taxIDs.equals(taxIDsInSP)) {
            return true;
        }

        // True when the checkbox state differs from the stored enabled flag.
        if (content.serverChargeCheckBox.isChecked() == !PosSettings.getInstance().isServiceChargeEnabled()) {
            return true;
        }

        // This is the last check: an equal parsed rate means nothing changed, and any other value
        // counts as a change.
        Double tax = StringUtils.parseDouble(content.byBillTotalLayout.rightEditText.getView().getText().toString());
        if (tax == PosSettings.getInstance().getServiceChargeRate()) {
            return false;
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        // An unchanged screen closes at once. Otherwise the confirm dialog is shown, and
        // ServiceChargeDialogListener handles the answer.
        if (isChanged()) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set, which inflate10 does through
        // setContentView. setType then configures the views before setInits fills them from
        // PosSettings.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ServiceChargeLayout.inflate10(this);
        titleBar = UiTitleBar.inflate(this);
        setType();
        setInits();
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ServiceChargeDialogListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    /**
     * byBillTotalLayout is bound by resource id, while the other three views are looked up from
     * the inflated root in the constructor.
     */
    public static class ServiceChargeLayout extends IdViewHolder<ViewGroup> {

        public EditItemWithUnit byBillTotalLayout = new EditItemWithUnit(R.id.layout_by_bill_total_amount);
        public CheckBoxLayoutInMainSetting serverChargeCheckBox;
        public View applicableTaxLayout;
        public TextView taxNamesView;

        public ServiceChargeLayout(int id, View root) {
            super(id);
            serverChargeCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findChildView(root, R.id.cbl_enable_server_charge);
            applicableTaxLayout = ViewUtils.findChildView(root, R.id.pos_product_applicable_tax_l);
            taxNamesView = (TextView) ViewUtils.findChildView(root, R.id.tv_taxs);
        }


        /**
         * Inflates pos_product_service_charge, makes it the activity's content view, and wraps it
         * with android.R.id.content as the holder id, passing the root to init.
         */
        public static ServiceChargeLayout inflate10(Activity activity) {

            View id = LayoutInflater.from(activity).inflate(R.layout.pos_product_service_charge, null);

            activity.setContentView(id);

            ServiceChargeLayout result = new ServiceChargeLayout(android.R.id.content, id);
            result.init(id);
            return result;
        }


    }
}
