/*
 * Fragment for editing QR-order payment switches and the order discount, acting as the view for
 * WeshopPaymentSettingsPresenter. onCreate builds the presenter. onCreateView inflates the layout
 * through MarketingLayout, calls presenter.init, sets texts and styles, and then attaches
 * listeners. The presenter reports state back through the show and hide callbacks, and the
 * listeners forward user edits to it. Saving first validates and stores the discount in setValues,
 * and presenter.save runs only when that check passes.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.pay.config.AppConfig;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxWithTitleItem;
import com.ixsalia.ui.container.EditItemWithUnit;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.util.InputFilters;

public class QrorderMarketingFragment extends FragmentRoot implements Savable, WeshopPaymentSettingsView {

    /**
     * Holds every view of the screen. It stays null until onCreateView runs, and the view
     * callbacks dereference it directly.
     */
    MarketingLayout content;
    /**
     * Set only by save(UiTitleBar); while it is null, the save progress callbacks leave the title
     * bar alone.
     */
    UiTitleBar titleBar;
    WeshopPaymentSettingsPresenter presenter;

    /**
     * Holder that gives each layout row an id-based holder. The spinner and the content group are
     * looked up directly in the constructor, and create calls init on the inflated view after
     * construction.
     */
    public static class MarketingLayout extends IdViewHolder<ViewGroup> {

        public ProgressBarCircularIndeterminate ivProgress;
        //界面内容
        public ViewGroup ll_content;

        public IdViewHolder<TextView> alipayLabel = new IdViewHolder<TextView>(R.id.tv_alipay_payment_label);
        public IdViewHolder<TextView> wechatLabel = new IdViewHolder<TextView>(R.id.tv_wechat_payment_label);
        public CheckBoxWithTitleItem offlineAlipayLayout = new CheckBoxWithTitleItem(R.id.layout_offline_alipay);
        public CheckBoxWithTitleItem offlineWechatLayout = new CheckBoxWithTitleItem(R.id.layout_offline_wechat_pay);
        public IdViewHolder<TextView> marketingLabel = new IdViewHolder<TextView>(R.id.tv_marketing_label);
        public EditItemWithUnit layoutDiscount = new EditItemWithUnit(R.id.layout_discount);

        public CheckBoxWithTitleItem onlineAlipayLayout = new CheckBoxWithTitleItem(R.id.layout_online_alipay_cb);
        public CheckBoxWithTitleItem onlineWechatLayout = new CheckBoxWithTitleItem(R.id.layout_online_wechat_pay_cb);

        public MarketingLayout(int resourceID, View view) {
            super(resourceID);
            ivProgress = (ProgressBarCircularIndeterminate) ViewUtils.findChildView(view, R.id.ivProgress);
            ll_content = (ViewGroup) ViewUtils.findChildView(view, R.id.ll_content);
        }

        public static MarketingLayout create(Fragment fragment) {
            // Inflates without a parent and throws IllegalStateException if inflation returns
            // null.
            final View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_qrorder_marketing, null);
            if (null == view) {
                throw new IllegalStateException("view cannot be null, inflate error");
            }
            final MarketingLayout items = new MarketingLayout(android.R.id.content, view);
            items.init(view);
            return items;
        }

    }

    /**
     * Each payment row gets a click listener on the whole row and a checked-change listener on its
     * checkbox; the discount field gets a text watcher.
     */
    private void setListeners() {
        content.layoutDiscount.rightEditText.getView().addTextChangedListener(new QrorderDiscountTextWatcher(this));
        content.onlineAlipayLayout.getView().setOnClickListener(new QrorderOnlineAlipayClickListener(this));
        content.onlineWechatLayout.getView().setOnClickListener(new QrorderOnlineWechatClickListener(this));
        content.onlineAlipayLayout.checkBox.getView().setOnCheckedChangeListener(new QrorderOnlineAlipayCheckListener(this));
        content.onlineWechatLayout.checkBox.getView().setOnCheckedChangeListener(new QrorderOnlineWechatCheckListener(this));
        content.offlineAlipayLayout.checkBox.getView().setOnCheckedChangeListener(new QrorderOfflineAlipayCheckListener(this));
        content.offlineWechatLayout.checkBox.getView().setOnCheckedChangeListener(new QrorderOfflineWechatCheckListener(this));
        content.offlineAlipayLayout.getView().setOnClickListener(new QrorderOfflineAlipayClickListener(this));
        content.offlineWechatLayout.getView().setOnClickListener(new QrorderOfflineWechatClickListener(this));
    }


    /**
     * Validates the discount text and hands it to the presenter, returning false after showing a
     * toast on any failure. Empty text is rejected first. The accepted range depends on the
     * is_DiscountConvertion resource: when true, it runs from 0 up to but not including 100; when
     * false, from above 0 up to and including 100. So 100 fails and 0 passes in the first mode,
     * and the reverse holds in the second.
     */
    private boolean setValues() {
        if (TextUtils.isEmpty(content.layoutDiscount.rightEditText.getView().getText())) {
            showError(getString(R.string.takeout_marketing_null_order_discount));
            return false;
        }
        try {
            double threshold = Double.parseDouble(content.layoutDiscount.rightEditText.getView().getText().toString());
            if (getContext().getResources().getBoolean(R.bool.is_DiscountConvertion)) {
                if ((threshold < 0d || threshold >= 100d)) {
                    showError(getString(R.string.takeout_marketing_invalid_discount));
                    return false;
                }
            } else {
                if ((threshold <= 0d || threshold > 100d)) {
                    showError(getString(R.string.takeout_marketing_invalid_discount));
                    return false;
                }
            }
            presenter.setThreshold(threshold);
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.takeout_marketing_invalid_discount));
            return false;
        }
        return true;
    }

    /**
     * Sets the labels, the percent unit, the discount input rules and the row backgrounds.
     */
    private void setupViews() {
        content.onlineWechatLayout.getView().setVisibility(View.VISIBLE);
        content.onlineAlipayLayout.getView().setVisibility(View.VISIBLE);

        content.marketingLabel.getView().setText(getString(R.string.takeout_marketing_settings_title));
        content.alipayLabel.getView().setText(getString(R.string.order_payment_alipay_title));
        content.wechatLabel.getView().setText(getString(R.string.order_payment_wechat_pay_title));
        content.offlineAlipayLayout.tvLeft.getView().setText(getString(R.string.order_payment_offline));
        content.onlineAlipayLayout.tvLeft.getView().setText(getString(R.string.order_payment_alipay));

        content.offlineWechatLayout.tvLeft.getView().setText(getString(R.string.order_payment_offline));
        content.onlineWechatLayout.tvLeft.getView().setText(getString(R.string.order_payment_wechat_pay));


        content.layoutDiscount.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_order_discount));
        content.layoutDiscount.unit.getView().setText("%");

        // Numeric input with the decimal flag, together with the project's decimal filters, limits
        // what reaches Double.parseDouble in setValues.
        content.layoutDiscount.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.layoutDiscount.rightEditText.getView().setFilters(InputFilters.decimalFilters(3, 2));

        content.offlineAlipayLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.offlineWechatLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        content.onlineAlipayLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        content.onlineWechatLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        content.layoutDiscount.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);


        // When the app config hides payment settings, every payment row and label is hidden, the
        // marketing label included, while the discount row stays shown.
        if (AppConfig.getInstance().shouldHidePaymentSettings()) {
            content.offlineAlipayLayout.getView().setVisibility(View.GONE);
            content.offlineWechatLayout.getView().setVisibility(View.GONE);
            content.alipayLabel.getView().setVisibility(View.GONE);

            content.marketingLabel.getView().setVisibility(View.GONE);
            content.wechatLabel.getView().setVisibility(View.GONE);

            content.onlineAlipayLayout.getView().setVisibility(View.GONE);
            content.onlineWechatLayout.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WeshopPaymentSettingsPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // content is created first because setupViews and setListeners both read it.
        content = MarketingLayout.create(this);
        presenter.init();
        setupViews();
        setListeners();
        return content.getView();
    }

    /**
     * Saves without a title bar, so no save progress appears unless an earlier save(UiTitleBar)
     * stored one.
     */
    @Override
    public void save() {
        if (setValues()) {
            presenter.save();
        }
    }

    @Override
    public void save(UiTitleBar titleBar2) {
        // Stores the title bar before saving so that showSaveProgress and hideSaveProgress can
        // swap its right button for a spinner.
        this.titleBar = titleBar2;
        if(setValues()) {
            presenter.save();
        }
    }

    @Override
    public boolean isChanged() {
        // Before onCreate the presenter is null, and the screen then reports no changes.
        if(presenter != null) {
            return presenter.isChanged();
        }
        return false;
    }

    @Override
    public void showError(String error) {
        // The toast is skipped when the fragment is not attached to an activity.
        if(getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        content.ivProgress.setVisibility(View.VISIBLE);
        content.ll_content.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        content.ivProgress.setVisibility(View.GONE);
        content.ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSaveProgress() {
        if(titleBar != null) {
            titleBar.rightButton.setVisibility(View.GONE);
            titleBar.ivProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSaveProgress() {
        if(titleBar != null) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.ivProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWechatSwitch(boolean isOpen) {
        content.onlineAlipayLayout.checkBox.getView().setChecked(isOpen);
    }

    @Override
    public void showWechatAccount(String account, boolean IsEnable) {

    }

    @Override
    public void showAlipaySwitch(boolean isOpen) {
        content.offlineWechatLayout.checkBox.getView().setChecked(isOpen);
    }

    @Override
    public void showAlipayAccount(String account, boolean IsEnable) {

    }

    @Override
    public void showMarketingSwitch(boolean isOpen) {
        content.onlineWechatLayout.checkBox.getView().setChecked(isOpen);
    }

    @Override
    public void showThreshold(double threshold) {//折扣
        // String concatenation uses Java's double formatting, so a threshold of 85 shows as
        // "85.0".
        content.layoutDiscount.rightEditText.getView().setText("" + threshold);
    }

    @Override
    public void showCashSwitch(boolean isOpen) {
        content.offlineAlipayLayout.checkBox.getView().setChecked(isOpen);
    }


}
