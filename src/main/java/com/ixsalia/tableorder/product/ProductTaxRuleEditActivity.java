/*
 * Creates a tax rule or edits an existing one, chosen by the "taxid" extra, where -1 means a new
 * rule. The ProductTaxRuleView getters read the name, percentage, enable flag and pricing mode
 * from the form. The setters fill the form and record the originals in the m-fields, which
 * checkValueChange compares against. MealSetManager is handed this activity for loading, updating
 * and saving. Product selection happens in ProductList: after a change, the returned IDs are
 * diffed against the rule's current products into added and removed arrays, which save passes on
 * when updating. setType must run before setListeners, because loading data fills views that
 * setType has just labelled.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.EditItemWithUnit;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductTaxRuleEditActivity extends ActivityRoot implements ProductTaxRuleView {
    /**
     * Intent extra key for the id of the rule to edit; when it is absent, getLongExtra yields -1,
     * which means create mode.
     */
    public static final String SELECTED_TAX_KEY = "taxid";
    /** 选择菜品 */
    private final int Add_PRODUCT = 1;
    /** 修改菜品 */
    private final int CHANGE_PRODUCT = 2;
    /**
     * Passed to ExitDialogListener when leaving with unsaved edits, to say which action the
     * dialog's choice applies to.
     */
    private final int SAVE_TAX = 3;
    private final int nDeleteTax = 4;

    UiTitleBar titleBar;
    TaxEditContent content;

    /** 原始状态 */
    private int mEnable;
    private String mName;
    private double mPercentage;
    private int mPricing;
    /**
     * -1 in create mode, otherwise the edited rule's id; it decides the branches in setListeners,
     * onBackPressed and save.
     */
    long taxid;
    /** 所有菜品的IDs */
    long[] productID;
    /** 税率对应的菜品IDs */
    long[] taxProducts;
    /** 修改的菜品IDs */
    long[] updateProductId;
    /** 移除的菜品IDs */
    private long[] updateDeleteProductId;
    /** 添加的菜品IDs */
    private long[] updateaddProductId;
    /** 0：加收 1：菜品含税 */
    int itemPricing;
    /**
     * Handles loading, name lookups, updates and inserts; it is given this activity as the view
     * for its results.
     */
    MealSetManager productTaxPresenter;
    /** 菜品信息 */
    private ArrayList<HashMap<String, String>> data;
    /**
     * Set by checkProductidUpdate when any product was added or removed. Nothing here resets it,
     * so it stays true for the rest of the activity.
     */
    private boolean isChangeApplicable;

    /**
     * Opens ProductList with the given IDs preselected; the result comes back to onActivityResult
     * under requestCode.
     */
    final void GoToProductList(int requestCode, long[] mealSetIDs) {
        Intent intent = new Intent(this, ProductList.class);
        intent.putExtra("productIDs", mealSetIDs);
        intent.putExtra("isTax", true);
        intent.putExtra("hasMealSet", true);
        ProductTaxRuleEditActivity.this.startActivityForResult(intent, requestCode);
    }

    /**
     * 对比原有与修改后的菜品IDs，得出移除和添加的IDs
     */
    private void checkProductidUpdate() {
        // Two-way set difference by linear search. With taxProducts {1,2,3} and updateProductId
        // {2,3,4}, removed becomes "1," giving {1}, and added becomes "4," giving {4}.
        StringBuilder updateDeleteID = new StringBuilder();
        for (long taxProduct : taxProducts) {
            if (!containsId(updateProductId, taxProduct)) {
                updateDeleteID.append(taxProduct).append(",");
            }
        }
        updateDeleteProductId = splictString(updateDeleteID);

        StringBuilder updateaddID = new StringBuilder();
        for (long anUpdateProductId : updateProductId) {
            if (!containsId(taxProducts, anUpdateProductId)) {
                updateaddID.append(anUpdateProductId).append(",");
            }
        }
        updateaddProductId = splictString(updateaddID);
        if (updateDeleteProductId.length > 0 || updateaddProductId.length > 0) {
            isChangeApplicable = true;
        }
    }

    /**
     * A null array counts as containing nothing.
     */
    private static boolean containsId(long[] ids, long id) {
        if (ids == null) {
            return false;
        }
        for (long value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断数据是否改变
     */
    private boolean checkValueChange() {
        // True when any input differs from the loaded state, or when the product selection
        // changed. A percentage that cannot be read as a number counts as changed.
        boolean percentageChanged;
        try {
            // Compares as doubles, so "8" and "8.0" against a loaded 8.0 both count as unchanged.
            percentageChanged = mPercentage - Double.valueOf(getFValue()) != 0;
        } catch (NumberFormatException e) {
            percentageChanged = true;
        }
        // getEnable returns "0" or "1", which parses back to the same scale as mEnable set in
        // setEnable.
        return (mEnable != Integer.parseInt(getEnable())) || (!mName.equals(getName())) || percentageChanged || isChangeApplicable || (mPricing != itemPricing);
    }

    /**
     * 设置监听，并加载或初始化税率数据
     */
    private void setListeners() {
        titleBar.btnBack.setOnClickListener(new BackPressClickListener(this));
        content.pricingLayout.setOnClickListener(new TaxPriceTypeClickListener(this));

        // The rule id in the intent picks the mode: -1 creates a new rule, anything else edits
        // that rule.
        taxid = getIntent().getLongExtra(SELECTED_TAX_KEY, -1);
        productTaxPresenter = new MealSetManager(this);
        // The full product list, used for the default selection of a new rule and as the total
        // that setApplicableText compares against to show "all".
        data = new DiscountDao(this).queryProductList(null, "", null, null, false);
        // Edit mode: the form is filled when loadMealSet reports back through the setters, and the
        // delete button is shown only here.
        if (taxid != -1) {
            titleBar.tvTitle.setText(R.string.pos_product_tax_updatetax);
            content.enableCheckBox.setFocusable(true);
            content.enableCheckBox.setFocusableInTouchMode(true);
            content.enableCheckBox.requestFocus();
            productTaxPresenter.loadMealSet(taxid, this);
            content.deleteButton.setVisibility(View.VISIBLE);
            content.deleteButton.setOnClickListener(new DeleteTaxClickListener(this));
            content.applicableLayout.setOnClickListener(new PricingClickListener(this));
        } else {
            // New-rule defaults: 0 %, enabled, pricing mode 0, and every product selected, so the
            // applicable text shows "all".
            setFValue("0");
            setEnable(true);
            setItemsPricing(0);
            setLongShopId(data);
            setApplicableText(data.size());
            content.applicableLayout.setOnClickListener(new ApplicableAddClickListener(this));
        }
        titleBar.btnAction.setOnClickListener(onClickSaveTaxListener);
    }

    /**
     * 设置菜品的ids
     */
    private void setLongShopId(ArrayList<HashMap<String, String>> data) {
        // Each product map must hold a numeric "id" entry; Long.parseLong would throw otherwise.
        long[] linShopID = new long[data.size()];
        for (int i = 0; i < linShopID.length; i++) {
            HashMap<String, String> products = data.get(i);
            linShopID[i] = Long.parseLong(products.get("id"));
        }
        productID = linShopID;
    }

    /**
     * 设置标题栏及输入项的显示
     */
    private void setType() {
        titleBar.tvTitle.setText(getString(R.string.pos_product_tax_newtax));
        titleBar.btnAction.setText(getString(R.string.save));
        titleBar.btnExtra.setVisibility(View.GONE);
        content.nameLayout.tvLeft.getView().setText(getString(R.string.pos_product_tax_name));
        content.nameLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.nameLayout.rightEditText.getView().requestFocus();

        content.percentageLayout.tvLeft.getView().setText(getString(R.string.pos_product_tax_percentage));
        content.percentageLayout.unit.getView().setTextColor(getResources().getColor(R.color.setting_text_color3));
        content.percentageLayout.unit.getView().setText("%");
        // Numeric decimal keyboard and input filters restrict the percentage field, which save
        // then checks against the 0 to 300 range.
        content.percentageLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.percentageLayout.rightEditText.getView().setFilters(InputFilters.decimalFilters(3, 1));
        content.percentageLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
    }

    /**
     * 弹出确认对话框
     */
    final void showExitingDialog(String title, String message, String ok, String cancel, final int nQuitType) {
        // The dialog's confirm and cancel actions are handled by ExitDialogListener, which
        // receives nQuitType to choose what they do.
        ConfirmDialog dlg = new ConfirmDialog(this, new ExitDialogListener(this, nQuitType));
        dlg.setTitle(title);
        dlg.setMessage(message);
        dlg.setConfirmText(ok);
        dlg.setCancelText(cancel);
        dlg.show();
    }

    @Override
    public String getEnable() {
        // A checked box maps to "0" and an unchecked one to "1", matching how setEnable stores
        // mEnable.
        if (content.enableCheckBox.isChecked()) {
            return "0";
        } else {
            return "1";
        }
    }

    @Override
    public String getFValue() {
        return content.percentageLayout.rightEditText.getView().getText().toString().trim();
    }

    @Override
    public String getItemsPricing() {
        // Pricing mode as text: "0" adds tax on top, "1" means prices include tax, as the field
        // comment states.
        return "" + itemPricing;
    }

    @Override
    public String getName() {
        return content.nameLayout.rightEditText.getView().getText().toString().trim();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Add_PRODUCT:
            case CHANGE_PRODUCT:
                // ProductList returns the chosen IDs under "IDs" and their names under "names".
                long[] linArr = intent.getLongArrayExtra("IDs");
                String[] linNames = intent.getStringArrayExtra("names");
                switch (requestCode) {
                    case Add_PRODUCT:
                        // In create mode the selection simply replaces productID; no diff is
                        // needed because nothing is stored yet.
                        if (linArr != null && linNames != null) {
                            productID = linArr;
                            setApplicableText(linArr.length);
                        }
                        break;
                    case CHANGE_PRODUCT:
                        // In edit mode the new selection is diffed against taxProducts to get the
                        // added and removed IDs, which also sets isChangeApplicable.
                        updateProductId = linArr;
                        setApplicableText(updateProductId.length);
                        checkProductidUpdate();
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only an existing rule with edits asks before leaving; a new rule, or one with no
        // changes, closes straight away.
        if (taxid != -1 && checkValueChange()) {
            showExitingDialog(getString(R.string.pos_quit_save_hint_dialog_title),
                    getString(R.string.pos_quit_save_hint_dialog_msg),
                    getString(R.string.pos_quit_save_hint_dialog_sure),
                    getString(R.string.pos_quit_save_hint_dialog_cancel),
                    SAVE_TAX);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which inflate9 calls; Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = TaxEditContent.inflate9(this);
        titleBar = UiTitleBar.create(this);
        setType();
        setListeners();
    }

    /**
     * Created when the activity is constructed, before onCreate; setListeners attaches it to the
     * title bar's action button.
     */
    View.OnClickListener onClickSaveTaxListener = new TaxRuleEditSaveClickListener(this);

    /**
     * 保存税率
     */
    public void save(long[] mTaxProducts) {
        String strName = getName();
        // Validation order: name, then percentage present, then its range; each failure shows a
        // toast, focuses the field and returns without saving.
        if (StringUtils.isNull(strName)) {
            ToastUtil.showToast(R.string.pos_product_tax_name_not_null);
            content.nameLayout.rightEditText.getView().requestFocus();
            return;
        }
        String percent = getFValue();
        if (StringUtils.isNull(percent)) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_not_null);
            content.percentageLayout.rightEditText.getView().requestFocus();
            return;
        }
        // The range is inclusive: 0 and 300 pass, 300.5 fails.
        if (!(Double.valueOf(percent) >= 0.0 && Double.valueOf(percent) <= 300.0)) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_range);
            content.percentageLayout.rightEditText.getView().requestFocus();
            return;
        }
        if (taxid != -1) {
            if (checkValueChange()) {
                // A name that already exists is rejected unless it equals the loaded name, so a
                // rule can keep its own name.
                if (productTaxPresenter.hasMealSetName(strName) && !mName.equals(getName())) {
                    ToastUtil.showToast(R.string.pos_product_tax_name_not_same);
                    content.nameLayout.rightEditText.getView().requestFocus();
                    return;
                } else {
                    productTaxPresenter.updateMealSet(taxid, updateaddProductId, updateDeleteProductId, this);
                }
            }
            // In edit mode the activity closes with RESULT_OK even when nothing changed and no
            // update was made.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } else {
            // For a new rule any existing name is rejected; when it is unique the rule is saved
            // with the given products.
            if (productTaxPresenter.hasMealSetName(strName)) {
                ToastUtil.showToastText(getResources().getString(R.string.pos_product_tax_name_not_same));
                content.nameLayout.rightEditText.getView().requestFocus();
                return;
            } else {
                productTaxPresenter.saveNewMealSet(mTaxProducts, this);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }
    }

    private void setApplicableText(int length) {
        // Shows the localized "all" text when every product is selected, otherwise the count: with
        // 10 products, 10 shows "all" and 4 shows "4".
        if (data.size() == length) {
            content.applicableText.setText(getResources().getString(R.string.pos_product_tax_all));
        } else {
            content.applicableText.setText(String.valueOf(length));
        }
    }

    @Override
    public void setApplicableItems(int size) {
        // Same display as setApplicableText, for callers that use the ProductTaxRuleView
        // interface.
        if (data.size() == size) {
            content.applicableText.setText(getResources().getString(R.string.pos_product_tax_all));
        } else {
            content.applicableText.setText(String.valueOf(size));
        }
    }

    @Override
    public void setEnable(boolean enable) {
        if (enable) {
            // Stores the original state in the same 0 = enabled, 1 = disabled form that getEnable
            // returns.
            mEnable = 0;
        } else {
            mEnable = 1;
        }
        content.enableCheckBox.setChecked(enable);
    }

    @Override
    public void setFValue(String fValue) {
        // Records the original percentage; fValue must parse as a double or this throws before the
        // field is set.
        mPercentage = Double.parseDouble(fValue);
        content.percentageLayout.rightEditText.getView().setText(fValue);
    }


    @Override
    public void setName(String strName) {
        mName = strName;
        content.nameLayout.rightEditText.getView().setText(strName);
    }


    @Override
    public void setItemsPricing(int sItemPricing) {
        mPricing = sItemPricing;
        // Any value other than 0 is treated as 1, prices include tax. mPricing keeps the raw
        // value, so a loaded 2 would differ from itemPricing 1.
        if (sItemPricing == 0) {
            itemPricing = 0;
            content.pricingText.setText(getResources().getString(R.string.pos_product_tax_price_add));
        } else {
            itemPricing = 1;
            content.pricingText.setText(getResources().getString(R.string.pos_product_tax_price_include));
        }
    }

    public long[] splictString(StringBuilder sb) {
        // Parses a comma-terminated ID list: "12,15," splits into {12, 15}, because String.split
        // drops the trailing empty item; an empty builder gives an empty array.
        if (!StringUtils.isNull(sb.toString())) {
            String productIDs = sb.toString();
            String[] split = productIDs.split(",");
            long[] linID = new long[split.length];
            for (int i = 0; i < split.length; i++) {
                linID[i] = Long.parseLong(split[i]);
            }
            return linID;
        } else {
            return new long[0];
        }
    }

    /**
     * Holds the form's child views, found once under the inflated layout.
     */
    public static class TaxEditContent extends IdViewHolder<ViewGroup> {

        public PrinterEditItem nameLayout = new PrinterEditItem(R.id.layout_tax_name);
        public EditItemWithUnit percentageLayout = new EditItemWithUnit(R.id.layout_tax_percentage);
        private Button deleteButton;
        private TextView applicableText;
        private View applicableLayout;
        TextView pricingText;
        private View pricingLayout;
        public CheckBoxLayoutInMainSetting enableCheckBox;

        public TaxEditContent(int id, View content) {
            super(id);
            enableCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findChildView(content, R.id.cbl_enable_tax);
            applicableText = (TextView) ViewUtils.findChildView(content, R.id.tv_tax_applicable_text);
            pricingText = (TextView) ViewUtils.findChildView(content, R.id.tv_tax_pricing_text);
            applicableLayout = ViewUtils.findChildView(content, R.id.ll_tax_applicable);
            pricingLayout = ViewUtils.findChildView(content, R.id.ll_tax_pricing);
            deleteButton = (Button) ViewUtils.findChildView(content, R.id.bt_tax_delete);
        }

        /**
         * Sets the inflated layout as the activity's content and binds the holder to
         * android.R.id.content before init fills the remaining views.
         */
        public static TaxEditContent inflate9(Activity activity) {
            View content = LayoutInflater.from(activity).inflate(R.layout.pos_product_tax_edite, null);
            activity.setContentView(content);
            TaxEditContent oso = new TaxEditContent(android.R.id.content, content);
            oso.init(content);
            return oso;
        }
    }
}
