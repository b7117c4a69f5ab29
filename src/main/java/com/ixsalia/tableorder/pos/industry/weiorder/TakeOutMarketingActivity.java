/*
 * Marketing settings screen for takeout: a minimum order price, a coupon list and two percentage
 * discounts, one under the WeChat label and one under the order label. PaymentSettingsPresenter
 * owns the data; onCreate creates and initialises it, and it writes values back through the
 * PaymentSettingsView setters into the edit fields. Saving first runs setValues, which parses and
 * checks the three fields and pushes them into the presenter, then calls presenter.save. Coupons
 * come back from another screen through onActivityResult.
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
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.ClickMoreItem;
import com.ixsalia.ui.container.EditItemWithUnit;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.InputFilters;

import java.util.ArrayList;

public class TakeOutMarketingActivity extends ActivityRoot implements PaymentSettingsView {
    /**
     * Only a RESULT_OK reply carrying this request code updates the coupons.
     */
    private static final int REQUEST_COUPONS = 1;

    PaymentSettingsPresenter presenter;
    MarketingContent content;
    UiTitleBar titleBar;
    ArrayList<Coupon> coupons;

    private void setListeners() {
        titleBar.btnBack.setOnClickListener(new ExitGuardClickListener(this));
        titleBar.saveButton.setOnClickListener(new TakeOutSaveClickListener(this));
        content.couponLayout.getView().setOnClickListener(new CouponsClickListener(this));
    }

    /**
     * Checks start price, WeChat discount and order discount in that order and stops at the first
     * bad one with a toast, returning false. Each valid value is pushed into the presenter as soon
     * as it passes, so a later failure leaves earlier values set: price "12.5" with WeChat
     * discount "150" stores 12.5, rejects 150 and never reads the order discount.
     */
    private boolean setValues() {
        String priceString = content.startPriceLayout.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(priceString)) {
            Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_null_start_price), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // An unparsable price such as "." reuses the empty-price message; no range check
                // applies to the price.
                presenter.setStartPrice(Double.parseDouble(priceString));
            } catch (NumberFormatException e) {
                Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_null_start_price), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        String wechatDiscount = content.wechatDiscountLayout.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(wechatDiscount)) {
            Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_null_wechat_discount), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            double discount;
            try {
                discount = Double.parseDouble(wechatDiscount);
            } catch (NumberFormatException e) {
                Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Accepts 0 to 100 inclusive: "100" passes, while "100.5" or "-1" shows the
            // invalid-discount toast.
            if (discount < 0 || discount > 100) {
                Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                presenter.setWechatDiscount(discount);
            }
        }

        String orderDiscount = content.orderDiscountLayout.rightEditText.getView().getText().toString();
        if (TextUtils.isEmpty(orderDiscount)) {
            Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_null_order_discount), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            double discount;
            try {
                discount = Double.parseDouble(orderDiscount);
            } catch (NumberFormatException e) {
                Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Same 0 to 100 rule, reached only after the WeChat discount has passed.
            if (discount < 0 || discount > 100) {
                Toast.makeText(TakeOutMarketingActivity.this, getString(R.string.takeout_marketing_invalid_discount), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                presenter.setOrderDiscount(discount);
            }
        }

        return true;
    }

    /**
     * Sets labels, units and input types only; the numbers themselves are written by
     * setStartPrice, setWechatDiscount and setOrderDiscount.
     */
    private void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.takeout_marketing_settings_title));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.rightView.setVisibility(View.GONE);

        content.wechatLabel.getView().setText(getString(R.string.takeout_marketing_settings_wechat_label));
        content.orderLabel.getView().setText(getString(R.string.takeout_marketing_settings_order_label));

        content.startPriceLayout.tvLeft.getView().setText(R.string.weshop_payment_minimal_price);
        content.startPriceLayout.unit.getView().setText(R.string.currency_unit);
        content.couponLayout.tvLeft.getView().setText(getString(R.string.weshop_payment_coupons));

        content.wechatDiscountLayout.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_wechat_discount));
        content.wechatDiscountLayout.unit.getView().setText("%");
        content.orderDiscountLayout.unit.getView().setText("%");
        content.orderDiscountLayout.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_order_discount));

        content.introTitle.getView().setText(getString(R.string.takeout_marketing_settings_intro_title));
        content.intro.getView().setText(getString(R.string.takeout_marketing_settings_intro));

        // Decimal number keyboards for all three fields; the two percentage fields also get
        // InputFilters.getDecimalFilters(3, 2).
        content.startPriceLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.wechatDiscountLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.orderDiscountLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.wechatDiscountLayout.rightEditText.getView().setFilters(InputFilters.getDecimalFilters(3, 2));
        content.orderDiscountLayout.rightEditText.getView().setFilters(InputFilters.getDecimalFilters(3, 2));
    }

    /**
     * Asks whether to leave without saving; the answer is handled by
     * TakeOutMarketingDialogListener, which is given this activity.
     */
    final void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutMarketingDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setSecondButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setFirstButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void hideProgress() {
        CancelPayProgressDialog.hideProgress(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; a match hands the "couponList"
        // extra to the presenter rather than to the coupons field directly.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COUPONS) {
            ArrayList<Coupon> couponList = (ArrayList<Coupon>) data.getSerializableExtra("couponList");
            presenter.setCoupons(couponList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set, and
        // MarketingContent.inflate below calls setContentView, so this line has to stay first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // Content is inflated before the presenter exists, because the view setters the presenter
        // can call dereference content.
        content = MarketingContent.inflate(this);
        titleBar = UiTitleBar.inflate(this);

        presenter = new PaymentSettingsPresenter(this, this);
        presenter.init();
        setupViews();
        setListeners();
    }

    /**
     * Saves only when setValues accepted every field; otherwise its toast has already explained
     * the failure and nothing reaches the presenter.
     */
    public void save() {
        if (setValues()) {
            presenter.save();
        }
    }

    @Override
    public void setCoupons(ArrayList<Coupon> couponList) {
        coupons = couponList;
    }

    @Override
    public void setOrderDiscount(double discount) {
        // String concatenation of a double shows 95 as "95.0" and 12.5 as "12.5"; the same holds
        // for the two setters below.
        content.orderDiscountLayout.rightEditText.getView().setText(discount + "");
    }

    @Override
    public void setStartPrice(double startPrice) {
        content.startPriceLayout.rightEditText.getView().setText(startPrice + "");
    }

    @Override
    public void setWechatDiscount(double discount) {
        content.wechatDiscountLayout.rightEditText.getView().setText(discount + "");
    }

    @Override
    public void showError(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        CancelPayProgressDialog.showProgress(this);
    }

    /**
     * View holder for activity_takeout_marketing whose child holders are found by ID; they can be
     * used only after inflate has called init.
     */
    public static class MarketingContent extends IdViewHolder<ViewGroup> {
        public IdViewHolder<TextView> wechatLabel;
        public EditItemWithUnit startPriceLayout;
        public ClickMoreItem couponLayout;
        public EditItemWithUnit wechatDiscountLayout;

        public IdViewHolder<TextView> orderLabel;
        public EditItemWithUnit orderDiscountLayout;

        public IdViewHolder<TextView> introTitle;
        public IdViewHolder<TextView> intro;

        public MarketingContent(int resId) {
            super(resId);

            wechatLabel = new IdViewHolder<>(R.id.tv_wechat_label);
            startPriceLayout = new EditItemWithUnit(R.id.layout_start_price);
            couponLayout = new ClickMoreItem(R.id.layout_coupon);
            wechatDiscountLayout = new EditItemWithUnit(R.id.layout_wechat_discount);

            orderLabel = new IdViewHolder<>(R.id.tv_order_label);
            orderDiscountLayout = new EditItemWithUnit(R.id.layout_order_discount);

            introTitle = new IdViewHolder<>(R.id.tv_intro_title);
            intro = new IdViewHolder<>(R.id.tv_intro);
        }

        /**
         * Sets the inflated layout as the activity's content, roots the holder at
         * android.R.id.content and binds it with init; call once per activity before touching any
         * child holder.
         */
        public static MarketingContent inflate(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_takeout_marketing, null);
            activity.setContentView(view);
            MarketingContent content = new MarketingContent(android.R.id.content);
            content.init(view);
            return content;
        }
    }
}
