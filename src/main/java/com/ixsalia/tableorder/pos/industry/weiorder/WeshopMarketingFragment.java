/*
 * Edits the ordering settings for a shop: start price, minimum amount, the dishware-price field
 * (read and written as a maximum discount), a discount percentage, payment toggles, coupons and
 * the applicable tax IDs. A WeshopPaymentPresenter owns the data: it pushes values in through the
 * view setters, and setValues pulls the validated fields back out before presenter.save().
 * onCreate reads two boolean resources that fix which rows are shown and which discount range
 * applies. onCreateView runs setupViews, presenter.init and setListeners in that order. The
 * comma-separated taxIDs string is shared by setTitleName, getHideProductTypeID, getProductTypeIDs
 * and setValues.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.product.MealSetManager;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.ClickMoreWithTextItem;
import com.ixsalia.ui.container.EditItemWithLabels;
import com.ixsalia.ui.container.EditItemWithUnit;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * The presenter drives the screen through the WeshopPaymentView callbacks. The host calls Savable
 * methods such as save and isChanged.
 */
public class WeshopMarketingFragment extends FragmentRoot implements Savable, WeshopPaymentView {

    ContentViews content;
    UiTitleBar titleBar;
    WeshopPaymentPresenter presenter;
    private boolean isShowingIndustry;//判断是否是餐饮单位还是其他
    /**
     * Records the last value given to setWechatPayVisible.
     */
    boolean wechatPayEnabled = true;
    /**
     * Latest coupon list handed in by the presenter through setCoupons.
     */
    ArrayList<Coupon> coupons;
    /**
     * Rebuilt on every getHideProductTypeID call; it collects IDs from taxIDs that have no
     * matching entry in listTaxInfo.
     */
    StringBuilder taxHidesID;
    /**
     * Picks the accepted range in setValues: when true 0 <= value < 100, when false 0 < value <=
     * 100.
     */
    private boolean isDiscountConvertion;
    ItemSelectDialog taxDialog;
    /**
     * Loaded by getProductTypeData. The tax row is made visible only when this list is non-null
     * and non-empty.
     */
    private ArrayList<ProductOption> listTaxInfo;
    /**
     * Comma-separated tax IDs such as "3,7". It starts empty, is replaced from PosSettings in
     * getProductTypeData, and is replaced again whenever setTitleName runs.
     */
    String taxIDs = "";

    @Override
    public void setAppendToReceipt(boolean appendToReceipt) {
        // Listeners are attached in setListeners, after presenter.init. A call that changes the
        // checked state after that point fires the checkbox's change listener.
        content.layoutArrivalPay.checkBox.getView().setChecked(appendToReceipt);
    }

    @Override
    public void setWechatPayEnabled(boolean enabled) {
        content.layoutWechatPay.checkBox.getView().setChecked(enabled);
    }

    @Override
    public void setMaxDiscount(double maxDiscount) {
        // String concatenation of a double always keeps a decimal part, so 5 is shown as "5.0".
        content.layoutDishwarePrice.rightEditText.getView().setText("" + maxDiscount);
    }

    @Override
    public void showWechatPayBinding(String shopName, boolean hasBinding) {
        // Returns without doing anything when ToastUtil.checkActivity rejects the current
        // activity.
        if(!ToastUtil.checkActivity(getActivity())){
            return;
        }
        // The bind dialog appears only when no shop name came back and AppConfig does not report
        // that binding was skipped.
        if (TextUtils.isEmpty(shopName) && !AppConfig.getInstance().isBindingSkipped()) {
            presenter.showBindDialog();
        }

    }

    /**
     * 用逗号拼接字符串
     *
     * @param sb
     * @param s
     */
    public StringBuilder getStringBuilder(StringBuilder sb, String s) {
        // The comma goes in only when the builder already holds text. Appending "3" to an empty
        // builder gives "3", and then "7" gives "3,7". The same builder is changed and returned.
        sb.append(StringUtils.isNull(sb.toString()) ? "" : ",");
        sb.append(s);
        return sb;
    }

    /**
     * 拼接所选类别的显示名称
     *
     * @param s
     * @param sb
     */
    private StringBuffer setTitleName(String s, StringBuffer sb) {
        // A null or empty input clears taxIDs and leaves sb untouched.
        if (StringUtils.isNull(s)) {
            taxIDs = "";
        } else {
            taxIDs = s;
            int indentification = 0;
            for (int j = 0; j < listTaxInfo.size(); j++) {
                // Both sides are wrapped in commas so only whole IDs match. For taxIDs "1,12" the
                // probe ",1,12," contains ",12," but not ",2,". Names are appended in listTaxInfo
                // order, not taxIDs order, and IDs that are not in the list add no text.
                if (("," + taxIDs + ",").contains("," + listTaxInfo.get(j).getId() + ",")) {

                    // Counts the names already appended, so a comma only goes between names and
                    // never in front of the first one.
                    if (indentification != 0) {
                        sb.append(",");
                    }
                    sb.append(listTaxInfo.get(j).getDisplayText());
                    indentification++;
                }
            }

        }
        return sb;
    }

    /**
     * Splits taxIDs into the IDs found in listTaxInfo, which are returned, and the IDs not found,
     * which go to taxHidesID. Example: with taxIDs "4,9" and only ID 4 in the list, it returns "4"
     * and taxHidesID becomes "9".
     */
    private String getHideProductTypeID() {
        taxHidesID = new StringBuilder();
        String[] taxsID = taxIDs.split(",");
        StringBuilder newTaxID = new StringBuilder();
        for (int i = 0; i < taxsID.length; i++) {
            boolean isTrue = false;
            for (int j = 0; j < listTaxInfo.size(); j++) {
                // The comparison uses the ID's string form, so "04" in taxIDs would not match an
                // ID of 4.
                if (taxsID[i].equals("" + listTaxInfo.get(j).getId())) {
                    isTrue = true;
                    break;
                }
            }

            if (!isTrue) {
                taxHidesID = getStringBuilder(taxHidesID, taxsID[i]);
            } else {
                newTaxID = getStringBuilder(newTaxID, taxsID[i]);
            }
        }
        return newTaxID.toString();
    }

    /**
     * 获得账单商品类别数据
     */
    private void getProductTypeData() {
        // Replaces both the option list and taxIDs, overwriting any IDs set earlier through
        // setAccountId.
        listTaxInfo = new MealSetManager(getActivity()).getMealSets(true);
        taxIDs = PosSettings.getInstance().getTaxIds();
    }

    /**
     * Returns a zero-length array when taxIDs is empty. Otherwise it parses only the IDs that
     * exist in listTaxInfo. TextUtils.split returns an empty array for an empty string, so no
     * matches also yields length zero.
     */
    final long[] getProductTypeIDs() {
        long[] ids = new long[0];
        if (!StringUtils.isNull(taxIDs)) {
            String[] taxsID = TextUtils.split(getHideProductTypeID(), ",");
            ids = new long[taxsID.length];
            for (int i = 0; i < taxsID.length; i++) {
                ids[i] = Long.valueOf(taxsID[i]);
            }
        }
        return ids;
    }

    /**
     * Every listener is given this fragment, so the callbacks can reach the fragment's content and
     * presenter.
     */
    private void setListeners() {
        content.layoutArrivalPay.checkBox.getView().setOnCheckedChangeListener(
                new MarketingToggleListener(this));
        content.layoutWechatPay.checkBox.getView().setOnCheckedChangeListener(
                new MarketingCouponToggleListener(this));
        content.layoutCoupon.getView().setOnClickListener(
                new MarketingCouponsOpenClickListener(this));
        content.layoutStartPrice.rightEditText.getView()
                .addTextChangedListener(new StartPriceTextWatcher(this));
        content.layoutDeliverPrice.rightEditText.getView()
                .addTextChangedListener(new MinimumAmountWatcher(this));
        content.layoutDishwarePrice.rightEditText.getView()
                .addTextChangedListener(new MaxDiscountWatcher(this));
        content.layoutWechatDiscount.rightEditText.getView()
                .addTextChangedListener(new DiscountWatcher(this));
        // The deliver-time field is made non-focusable in setupViews for this mode, so it is set
        // through this click listener instead of the keyboard.
        if (!isShowingIndustry) {
            content.layoutDeliverTime.rightEditText.getView().setOnClickListener(
                    new CountOptionPickerClickListener(this));
        }
        content.layoutArrivalPay.getView().setOnClickListener(new MarketingForwardClickListener(this));
        content.layoutWechatPay.getView().setOnClickListener(new MarketingViewClickListener(this));
        content.ll_refresh.getView().setOnClickListener(new MarketingInitClickListener(this));

        // Runs after presenter.init has already run in onCreateView. Any taxIDs set during init
        // are therefore replaced by the value stored in PosSettings.
        getProductTypeData();
        // When the tax row is shown, it takes the down background and a visible dishware row moves
        // to the unupdown one. Without taxes, the dishware row keeps the down background.
        if (listTaxInfo != null && listTaxInfo.size() != 0) {
            content.layoutApplicableTax.getView().setVisibility(View.VISIBLE);
            content.layoutApplicableTax.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            if (content.layoutDishwarePrice.getView().getVisibility() == View.VISIBLE) {
                content.layoutDishwarePrice.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
            }
        } else {
            if (content.layoutDishwarePrice.getView().getVisibility() == View.VISIBLE) {
                content.layoutDishwarePrice.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            }
        }
        // Built once per view creation, from the list loaded just above.
        taxDialog = new ItemSelectDialog(getActivity(), listTaxInfo,
                new TaxSelectionCallback(this)
        );

        // Clicks on the tax row go through TaxDialogClickListener.
        content.layoutApplicableTax.getView().setOnClickListener(new TaxDialogClickListener(this));

    }


    /**
     * Checks the fields in a fixed order. Each valid value is handed to the presenter before the
     * next field is read, so a failure part-way leaves the earlier values already set. The first
     * field that is empty, unparseable or negative shows a toast and returns false.
     */
    private boolean setValues() {
        String startPriceS = content.layoutStartPrice.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(startPriceS)) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_start_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        double startPrice;
        try {
            startPrice = Double.parseDouble(startPriceS);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_start_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A negative start price reuses the message for an empty start price.
        if (startPrice < 0) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_start_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        presenter.setStartPrice(startPrice);
        String minimumAmountS = content.layoutDeliverPrice.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(minimumAmountS)) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_deliver_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        double minimumAmount;
        try {
            minimumAmount = Double.parseDouble(minimumAmountS);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_deliver_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (minimumAmount < 0) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_deliver_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The deliver-price field is stored as the presenter's minimum amount.
        presenter.setAmount(minimumAmount);

        String maxDiscountS = content.layoutDishwarePrice.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(maxDiscountS)) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_dishware_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        double maxDiscount;
        try {
            maxDiscount = Double.parseDouble(maxDiscountS);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_dishware_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (maxDiscount < 0) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_dishware_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The dishware-price field is stored as the presenter's maximum discount.
        presenter.setMaxDiscount(maxDiscount);
        String DiscountS = content.layoutWechatDiscount.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(DiscountS)) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_wechat_discount), Toast.LENGTH_SHORT).show();
            return false;
        }
        double Discount;
        try {
            Discount = Double.parseDouble(DiscountS);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: with isDiscountConvertion true, 0 passes and 100 fails. With it false, 0 fails
        // and 100 passes.
        if (isDiscountConvertion ? (Discount < 0 || Discount >= 100) : (Discount <= 0 || Discount > 100)) {
            Toast.makeText(getActivity(), getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
            return false;
        }
        presenter.setDiscount(Discount);
        // The deliver-time field is read only in the mode where setupViews shows it. It is stored
        // as the payment type.
        if (!isShowingIndustry) {
            String otherPayWay = content.layoutDeliverTime.rightEditText.getView().getText().toString();
            if (TextUtils.isEmpty(otherPayWay)) {
                Toast.makeText(getActivity(), getString(R.string.takeout_marketing_null_deliver_time), Toast.LENGTH_SHORT).show();
                return false;
            }
            int otherPayWay1 = Integer.parseInt(otherPayWay);
            // The same range rule as the discount applies, here to an integer.
            if (isDiscountConvertion ? (otherPayWay1 < 0 || otherPayWay1 >= 100) : (otherPayWay1 <= 0 || otherPayWay1 > 100)) {
                Toast.makeText(getActivity(), getString(R.string.takeout_marketing_deliver_time), Toast.LENGTH_SHORT).show();
                return false;
            }
            presenter.setPaymentType(otherPayWay1);
        }

        // The raw taxIDs string is passed on, including IDs that are absent from listTaxInfo,
        // unlike getProductTypeIDs.
        presenter.setAccountId(taxIDs);


        return true;
    }

    /**
     * Sets labels, input types, filters and row visibility for the isShowingIndustry mode, then
     * sets row backgrounds. It runs before presenter.init, so the rows are configured before any
     * values arrive.
     */
    private void setupViews() {
        content.tvMarketingLabel.getView().setText(getString(R.string.takeout_marketing_settings_title));
        content.tvPaymentLabel.getView().setText(getString(R.string.takeout_payment_settings_title));
        content.tvDeliverPriceLabel.getView().setText(getString(R.string.takeout_deliver_settings_title));
        content.layoutWechatPay.tvLeft.getView().setText(getString(R.string.weshop_payment_wechat_pay));
        content.layoutArrivalPay.tvLeft.getView().setText(getString(R.string.weshop_payment_arrival_pay));
        content.layoutStartPrice.tvLeft.getView().setText(R.string.weshop_payment_minimal_price);
        content.layoutStartPrice.unit.getView().setText(R.string.currency_unit);
        content.layoutDeliverPrice.unit.getView().setText(R.string.currency_unit);
        // Only the start-price unit is blanked by this resource flag. The deliver-price unit keeps
        // its currency text.
        if (!getResources().getBoolean(R.bool.weshop_payment_startprice_unit)) {
            content.layoutStartPrice.unit.getView().setText("");
        }
        content.layoutCoupon.tvLeft.getView().setText(getString(R.string.weshop_payment_coupons));
        content.layoutWechatDiscount.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_wechat_discount));
        content.layoutWechatDiscount.unit.getView().setText("%");
        content.layoutStartPrice.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.layoutWechatDiscount.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Limits what can be typed into the discount field. The deliver-time field uses the same
        // filter.
        content.layoutWechatDiscount.rightEditText.getView().setFilters(InputFilters.decimalFilters(3, 2));

        // In this mode the payment label, both payment toggles and the dishware row are hidden,
        // and the deliver-time row is shown.
        if (!isShowingIndustry) {
            content.tvPaymentLabel.getView().setVisibility(View.GONE);
            content.layoutWechatPay.getView().setVisibility(View.GONE);
            content.layoutArrivalPay.getView().setVisibility(View.GONE);
            content.layoutDeliverTime.getView().setVisibility(View.VISIBLE);
            content.tvDeliverTimeLabel.getView().setVisibility(View.VISIBLE);
            content.layoutDishwarePrice.getView().setVisibility(View.GONE);
            // Turning off focus keeps the keyboard away, so a tap reaches the click listener
            // attached in setListeners.
            content.layoutDeliverTime.rightEditText.getView().setFocusable(false);
            content.layoutDeliverTime.rightEditText.getView().setFocusableInTouchMode(false);
            content.tvDeliverTimeLabel.getView().setText(getString(R.string.takeout_payment_settings_title));
            content.layoutDeliverTime.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_deliver_time));
            content.layoutDeliverTime.unit.getView().setText(getString(R.string.takeout_marketing_settings_deliver_time_min));
            content.layoutDeliverTime.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content.layoutDeliverTime.rightEditText.getView().setFilters(InputFilters.decimalFilters(3, 2));
            content.layoutDeliverTime.getView().setBackgroundResource(R.anim.selector_rounded_rectangle);
        } else {
            // The deliver-time row is made visible here and hidden again at the end of this
            // branch, so it ends up hidden.
            content.tvPaymentLabel.getView().setVisibility(View.VISIBLE);
            content.layoutWechatPay.getView().setVisibility(View.VISIBLE);
            content.layoutArrivalPay.getView().setVisibility(View.VISIBLE);
            content.layoutDeliverTime.getView().setVisibility(View.VISIBLE);

            content.layoutDishwarePrice.tvLeft.getView().setText(R.string.weshop_dishware_price);
            content.layoutDishwarePrice.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content.layoutDishwarePrice.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            content.layoutDishwarePrice.unit.getView().setText(R.string.currency_unit);
            content.layoutDishwarePrice.tvRight.getView().setText(R.string.dishware_unit);
            content.layoutDeliverTime.getView().setVisibility(View.GONE);
            content.tvDeliverTimeLabel.getView().setVisibility(View.GONE);
        }
        content.layoutDeliverPrice.tvLeft.getView().setText(R.string.weshop_deliver_price);
        content.layoutDeliverPrice.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        //改變背景
        content.layoutWechatPay.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.layoutArrivalPay.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        content.layoutStartPrice.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.layoutCoupon.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.layoutWechatDiscount.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        content.layoutDeliverPrice.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
    }

    @Override
    public void setCoupons(final ArrayList<Coupon> coupons) {
        this.coupons = coupons;
        // The coupon row's summary text is formatted by the presenter from the same list.
        content.layoutCoupon.centerText.getView().setText(presenter.getCouponsText(coupons));
    }

    @Override
    public void setDiscount(double discount) {
        // Same double-to-text formatting as setMaxDiscount, for example 95 becomes "95.0".
        content.layoutWechatDiscount.rightEditText.getView().setText("" + discount);
    }

    @Override
    public void setAmount(double minimumAmount) {
        content.layoutDeliverPrice.rightEditText.getView().setText("" + minimumAmount);
    }

    @Override
    public void setStartPrice(double startPrice) {
        content.layoutStartPrice.rightEditText.getView().setText("" + startPrice);
    }

    @Override
    public void setAccountId(String accountId) {
        // Through setTitleName this also stores accountId into taxIDs, so the label and the next
        // save use the same IDs.
        StringBuffer sb = new StringBuffer();
        setTitleName(accountId, sb);
        content.tvTaxs.getView().setText(sb.toString());
    }

    @Override
    public void setPaymentType(int paymentType) {
        // Writes the integer payment type into the deliver-time field that setValues parses back
        // with Integer.parseInt.
        content.layoutDeliverTime.rightEditText.getView().setText("" + paymentType);
    }

    @Override
    public void showProgress() {
        // While loading, only the spinner is shown.
        content.ll_refresh.getView().setVisibility(View.GONE);
        content.scrollView.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Shows both the refresh row and the form together and hides the spinner.
        content.ll_refresh.getView().setVisibility(View.VISIBLE);
        content.scrollView.getView().setVisibility(View.VISIBLE);
        content.ivProgress.getView().setVisibility(View.GONE);
    }

    @Override
    public void loadSuccess() {
        // On success only the form is shown.
        content.scrollView.getView().setVisibility(View.VISIBLE);
        content.ll_refresh.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // On failure only the refresh row is shown; tapping it triggers
        // MarketingInitClickListener.
        content.ll_refresh.getView().setVisibility(View.VISIBLE);
        content.scrollView.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.GONE);

    }

    @Override
    public void setWechatPayVisible(boolean enable) {
        wechatPayEnabled = enable;

        // The row's visibility changes only when isShowingIndustry is true; in the other mode the
        // row stays hidden by setupViews.
        if (isShowingIndustry) {
            content.layoutWechatPay.getView().setVisibility(enable ? View.VISIBLE : View.GONE);
        }


        // Backgrounds change in both modes. When the WeChat row is off, the arrival row takes the
        // only_click shape because it is then the single row in its group.
        if (enable) {
            content.layoutWechatPay.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
            content.layoutArrivalPay.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        } else {
            content.layoutArrivalPay.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);

        }
    }

    @Override
    public void save() {
        // Unlike save(UiTitleBar), this path neither hides the keyboard nor stores a title bar.
        // showSaveProgress then uses whatever titleBar was kept earlier, which is null until
        // save(UiTitleBar) runs.
        if (setValues())
            presenter.save();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isAdd() {
        // Lets the presenter ask whether the fragment is still attached.
        return isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The list in the "couponList" extra is
        // passed to the presenter, and other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<Coupon> coupons = (ArrayList<Coupon>) data.getSerializableExtra("couponList");
                    presenter.setCoupons(coupons);
                    break;
            }
        }
    }

    @Override
    public boolean isChanged() {
        // Reports no change until onCreate has built the presenter.
        if (presenter != null) {
            return presenter.isChanged();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and both resource flags are set up before onCreateView, so setupViews and
        // setListeners can rely on them.
        presenter = new WeshopPaymentPresenter(getActivity(), this);

        isShowingIndustry = getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry);
        isDiscountConvertion = getActivity().getResources().getBoolean(R.bool.is_DiscountConvertion);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        content = ContentViews.inflate7(this);


        // The order matters: rows are configured first, then the presenter loads, then listeners
        // are attached.
        setupViews();

        presenter.init();
        setListeners();

        return content.getView();
    }

    //清除焦点并隐藏键盘
    public void clearFocusAndHideKeyboard() {
        // Focus is moved to the content container after the keyboard is hidden, so no edit field
        // keeps focus.
        ToastUtil.hideKeyboard(getActivity());
        content.llContent.getView().requestFocus();
        content.llContent.getView().requestFocusFromTouch();
    }

    /**
     * Holds an IdViewHolder for each view the fragment touches, each keyed by a layout ID. They
     * are reached through getView() once the holder has been initialised.
     */
    public static class ContentViews extends IdViewHolder<ViewGroup> {

        public IdViewHolder<TextView> tvPaymentLabel = new IdViewHolder(R.id.tv_payment_label);
        public IdViewHolder<TextView> tvDeliverTimeLabel = new IdViewHolder(R.id.tv_deliver_delivertime_label);
        public IdViewHolder<LinearLayout> llContent = new IdViewHolder(R.id.ll_content);
        public IdViewHolder<ScrollView> scrollView = new IdViewHolder(R.id.scrollView);
        public IdViewHolder<LinearLayout> ll_refresh = new IdViewHolder(R.id.ll_refresh);
        public IdViewHolder<ProgressBarCircularIndeterminate> ivProgress = new IdViewHolder(R.id.ivProgress);
        public CheckBoxItem layoutWechatPay = new CheckBoxItem(R.id.layout_wechat_pay);
        public CheckBoxItem layoutArrivalPay = new CheckBoxItem(R.id.layout_arrival_pay);
        public IdViewHolder<TextView> tvDeliverPriceLabel = new IdViewHolder(R.id.tv_deliver_price_label);
        public EditItemWithLabels layoutDishwarePrice = new EditItemWithLabels(R.id.layout_dishware_price);
        public EditItemWithUnit layoutDeliverPrice = new EditItemWithUnit(R.id.layout_deliver_price);
        public IdViewHolder<TextView> tvMarketingLabel = new IdViewHolder(R.id.tv_marketing_label);
        public EditItemWithUnit layoutStartPrice = new EditItemWithUnit(R.id.layout_start_price);
        public ClickMoreWithTextItem layoutCoupon = new ClickMoreWithTextItem(R.id.layout_coupon);
        public EditItemWithUnit layoutWechatDiscount = new EditItemWithUnit(R.id.layout_wechat_discount);
        public EditItemWithUnit layoutDeliverTime = new EditItemWithUnit(R.id.layout_deliver_time);
        public IdViewHolder<LinearLayout> layoutApplicableTax = new IdViewHolder(R.id.pos_product_applicable_tax_l);
        public IdViewHolder<TextView> tvTaxs = new IdViewHolder(R.id.tv_taxs);


        public ContentViews(int resId) {
            super(resId);
        }

        public static ContentViews inflate7(Fragment fragment) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

            // Inflated with no parent, so any layout parameters on the root element of the XML are
            // not applied.
            View root = inflater.inflate(R.layout.fragment_weshop_marketing, null);

            ContentViews content = new ContentViews(android.R.id.content);
            // init is called with the inflated root before the holder is returned, and
            // content.getView() is what onCreateView gives back.
            content.init(root);
            return content;
        }

    }

    //保存按钮
    @Override
    public void save(UiTitleBar titleBar) {
        // The title bar is kept so showSaveProgress and hideSaveProgress can swap its save button
        // and spinner.
        this.titleBar = titleBar;

        if (setValues()) {
            clearFocusAndHideKeyboard();
            presenter.save();
        }
    }

    @Override
    public void showSaveProgress() {
        // Does nothing until save(UiTitleBar) has stored a title bar.
        if (titleBar != null) {
            titleBar.btnSave.setVisibility(View.GONE);
            titleBar.ivProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSaveProgress() {
        // Restores the save button and hides the title-bar spinner. Like showSaveProgress, it does
        // nothing while titleBar is null.
        if (titleBar != null) {
            titleBar.btnSave.setVisibility(View.VISIBLE);
            titleBar.ivProgress.setVisibility(View.GONE);
        }
    }
}
