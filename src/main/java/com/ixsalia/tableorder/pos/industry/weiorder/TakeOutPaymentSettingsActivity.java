/*
 * Takeout payment-method settings with four checkbox rows: WeChat payment, arrival payment, and
 * Alipay and WeChat under the order label. TakeOutPaymentSettingsPresenter holds the state;
 * onCreate creates and initialises it, user changes reach it through checked-change and row-click
 * listeners, and it answers through the TakeOutPaymentSettingsView methods that tick boxes, show
 * or hide rows and open confirmation dialogs. Back asks before leaving when the presenter reports
 * changes, and save forwards to presenter.save.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;
import app.pay.cancel.CancelPayProgressDialog;

public class TakeOutPaymentSettingsActivity extends ActivityRoot implements TakeOutPaymentSettingsView {
    PaymentContent content;
    TakeOutPaymentSettingsPresenter presenter;
    UiTitleBar titleBar;

    /**
     * Listeners are attached only after presenter.init and setupViews, so any box state set during
     * init does not fire them.
     */
    private void setListeners() {
        titleBar.btnBack.setOnClickListener(new TakeOutBackClickListener(this));
        titleBar.saveButton.setOnClickListener(new TakeOutPaymentSaveClickListener(this));
        // Each checkbox reports its own changes; WechatPaymentCheckListener on the order WeChat
        // box, for example, passes the new value to presenter.setOrderWechatPayment.
        content.wechatPaymentLayout.checkBox.getView().setOnCheckedChangeListener(new TakeOutWechatCheckListener(this));
        content.arrivalPaymentLayout.checkBox.getView().setOnCheckedChangeListener(new TakeOutMarketingCheckListener(this));
        content.orderAlipayLayout.checkBox.getView().setOnCheckedChangeListener(new TakeOutAlipayCheckListener(this));
        content.orderWechatLayout.checkBox.getView().setOnCheckedChangeListener(new WechatPaymentCheckListener(this));
        // Row taps are routed separately; WechatPaymentRowClickListener turns a tap on the WeChat
        // payment row into a click on its checkbox, which toggles it and fires the checked
        // listener above.
        content.wechatPaymentLayout.getView().setOnClickListener(new WechatPaymentRowClickListener(this));
        content.arrivalPaymentLayout.getView().setOnClickListener(new ArrivalPaymentRowClickListener(this));
        content.orderAlipayLayout.getView().setOnClickListener(new OrderAlipayRowClickListener(this));
        content.orderWechatLayout.getView().setOnClickListener(new TakeOutPaymentClickListener(this));
    }

    private void setupViews() {
        titleBar.rightView.setVisibility(View.GONE);
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.tvTitle.setText(getString(R.string.takeout_payment_settings_title));

        content.wechatLabel.getView().setText(getString(R.string.takeout_marketing_settings_wechat_label));
        content.orderLabel.getView().setText(getString(R.string.takeout_marketing_settings_order_label));

        content.wechatPaymentLayout.tvLeft.getView().setText(getString(R.string.weshop_payment_wechat_pay));
        content.arrivalPaymentLayout.tvLeft.getView().setText(getString(R.string.weshop_payment_arrival_pay));
        content.orderAlipayLayout.tvLeft.getView().setText(getString(R.string.order_payment_alipay));
        content.orderWechatLayout.tvLeft.getView().setText(getString(R.string.order_payment_wechat_pay));


        content.wechatPaymentLayout.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.arrivalPaymentLayout.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.orderAlipayLayout.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.orderWechatLayout.getView().setBackground(getResources().getDrawable(R.drawable.click_state));

        content.introTitle.getView().setText(getString(R.string.takeout_payment_settings_intro_title));
        content.intro.getView().setText(getString(R.string.takeout_payment_settings_intro));
    }

    /**
     * Leave-without-saving prompt used by onBackPressed; its buttons are handled by
     * TakeOutSaveDialogListener.
     */
    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutSaveDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setSecondButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setFirstButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    public void hideProgress() {
        CancelPayProgressDialog.hideProgress(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes straight away only when the presenter reports no unsaved change; otherwise asks
        // first.
        if (presenter.isChanged()) {
            showExitingDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before PaymentContent.inflate sets the content view, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = PaymentContent.inflate(this);
        titleBar = UiTitleBar.inflate(this);

        presenter = new TakeOutPaymentSettingsPresenter(this, this);
        presenter.init();
        setupViews();
        setListeners();
    }

    /**
     * checkValues returns true unconditionally, so every call reaches presenter.save.
     */
    public void save() {
        if (checkValues()) {
            presenter.save();
        }
    }

    /**
     * setChecked fires the box's OnCheckedChangeListener when the state actually changes, so once
     * listeners are attached a call here also reaches the presenter; the same holds for the three
     * setters below.
     */
    @Override
    public void setArrialPayment(boolean isChecked) {
        content.arrivalPaymentLayout.checkBox.getView().setChecked(isChecked);
    }

    @Override
    public void setOrderAlipayPayment(boolean isChecked) {
        content.orderAlipayLayout.checkBox.getView().setChecked(isChecked);
    }

    @Override
    public void setOrderWechatPayment(boolean isChecked) {
        content.orderWechatLayout.checkBox.getView().setChecked(isChecked);
    }

    @Override
    public void setWechatPayment(boolean isChecked) {
        content.wechatPaymentLayout.checkBox.getView().setChecked(isChecked);
    }

    /**
     * The four confirmation dialogs share an empty title with Cancel first and OK second and
     * differ only in message and listener; this one shows the WeChat payment message and reports
     * to TakeOutConfirmListener.
     */
    @Override
    public void showArrivalDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutConfirmListener(this));
        dialog.setTitle("");
        dialog.setFirstButtonText(getString(R.string.Cancel));
        dialog.setSecondButtonText(getString(R.string.ok_button_string));
        dialog.setMessage(getString(R.string.takeout_payment_wechat_dialog));
        dialog.show();
    }

    @Override
    public void showError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOrderAliPayDialog() {
        // Shares its message with showOrderWechatDialog; the answer goes to
        // TakeOutAlipayDialogListener.
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutAlipayDialogListener(this));
        dialog.setTitle("");
        dialog.setFirstButtonText(getString(R.string.Cancel));
        dialog.setSecondButtonText(getString(R.string.ok_button_string));
        dialog.setMessage(getString(R.string.takeout_payment_order_dialog));
        dialog.show();
    }

    @Override
    public void showOrderAlipay(boolean isChecked) {
        // GONE removes the row from the layout, not just from sight; true makes it visible again.
        if (isChecked) {
            content.orderAlipayLayout.getView().setVisibility(View.VISIBLE);
        } else {
            content.orderAlipayLayout.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderWechatDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutWechatDialogListener(this));
        dialog.setTitle("");
        dialog.setFirstButtonText(getString(R.string.Cancel));
        dialog.setSecondButtonText(getString(R.string.ok_button_string));
        dialog.setMessage(getString(R.string.takeout_payment_order_dialog));
        dialog.show();
    }


    @Override
    public void showProgress() {
        CancelPayProgressDialog.showProgress(this);
    }

    @Override
    public void showWechatDialog() {
        // Same message as showArrivalDialog, answered by TakeOutWechatPaymentListener.
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutWechatPaymentListener(this));
        dialog.setTitle("");
        dialog.setFirstButtonText(getString(R.string.Cancel));
        dialog.setSecondButtonText(getString(R.string.ok_button_string));
        dialog.setMessage(getString(R.string.takeout_payment_wechat_dialog));
        dialog.show();
    }

    @Override
    public void showWechatPayment(boolean isChecked) {
        // Toggles the WeChat payment row the same way showOrderAlipay toggles the Alipay row.
        if (isChecked) {
            content.wechatPaymentLayout.getView().setVisibility(View.VISIBLE);
        } else {
            content.wechatPaymentLayout.getView().setVisibility(View.GONE);
        }
    }

    public boolean checkValues() {
        return true;
    }

    /**
     * Holds the four checkbox rows and four text views of activity_takeout_payment by ID; built
     * and bound only through inflate.
     */
    public static class PaymentContent extends IdViewHolder<ViewGroup> {
        public CheckBoxItem wechatPaymentLayout;
        public CheckBoxItem arrivalPaymentLayout;
        public CheckBoxItem orderAlipayLayout;
        public CheckBoxItem orderWechatLayout;
        public IdViewHolder<TextView> wechatLabel;
        public IdViewHolder<TextView> orderLabel;
        public IdViewHolder<TextView> intro;
        public IdViewHolder<TextView> introTitle;

        public PaymentContent(int resId) {
            super(resId);

            wechatPaymentLayout = new CheckBoxItem(R.id.layout_wechat_payment);
            arrivalPaymentLayout = new CheckBoxItem(R.id.layout_arrival_payment);
            orderAlipayLayout = new CheckBoxItem(R.id.layout_order_alipay_payment);
            orderWechatLayout = new CheckBoxItem(R.id.layout_order_wechat_payment);
            wechatLabel = new IdViewHolder<>(R.id.tv_wechat_label);
            orderLabel = new IdViewHolder<>(R.id.tv_order_label);
            intro = new IdViewHolder<>(R.id.tv_intro);
            introTitle = new IdViewHolder<>(R.id.tv_intro_title);
        }

        /**
         * Same pattern as the marketing screen: set the inflated view as content, root the holder
         * at android.R.id.content, then bind it with init.
         */
        public static PaymentContent inflate(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_takeout_payment, null);
            activity.setContentView(view);
            PaymentContent content = new PaymentContent(android.R.id.content);
            content.init(view);
            return content;
        }
    }
}
