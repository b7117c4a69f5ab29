package com.ixsalia.member.setting.sms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * SMS settings: SMS on or off and, while on, the marketing, notice and reminder messages; the
 * messages left. Loaded and saved by SmsSettingPresenter; the reload button drops unsaved edits.
 */
public class SmsSettingFragment extends Fragment implements SmsSettingView {
    SmsSettingPresenter presenter;
    SmsLayout content;

    /** A settings row with its check box. */
    public static class CheckRow extends IdViewHolder<View> {
        public final IdViewHolder<CompoundButton> checkBoxHolder;

        CheckRow(int rowId, int checkBoxId) {
            super(rowId);
            checkBoxHolder = new IdViewHolder<>(checkBoxId);
        }
    }

    public static class SmsLayout extends IdViewHolder<View> {
        public CheckRow smsEnabledItem = new CheckRow(R.id.sms_enabled_row, R.id.sms_enabled);
        public IdViewHolder<TextView> quantityLeft = new IdViewHolder<>(R.id.sms_quantity_left);
        View smsOptionsLayout;
        ImageCheckBox marketingCheckBox, notifyCheckBox, reminderCheckBox;

        SmsLayout() {
            super(0);
        }

        @Override
        public void init(View view) {
            super.init(view);
            smsOptionsLayout = view.findViewById(R.id.sms_options);
            marketingCheckBox = view.findViewById(R.id.sms_marketing);
            notifyCheckBox = view.findViewById(R.id.sms_notify);
            reminderCheckBox = view.findViewById(R.id.sms_reminder);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_setting, container, false);
        content = new SmsLayout();
        content.init(view);
        presenter = new SmsSettingPresenter(getContext(), this);
        presenter.init();
        view.findViewById(R.id.sms_reload).setOnClickListener(new ReloadSmsClickListener(this));
        view.findViewById(R.id.sms_save).setOnClickListener(v -> presenter.save());
        view.findViewById(R.id.sms_marketing_open).setOnClickListener(new OpenDiscountMarketListener(this));
        view.findViewById(R.id.sms_statics_open).setOnClickListener(new OpenSmsStaticsListener(this));
        view.findViewById(R.id.sms_buy).setOnClickListener(new BuySmsClickListener(this));
        return view;
    }

    /** The listeners are set once the settings are loaded: before that there is nothing to edit. */
    private void listen() {
        content.smsEnabledItem.checkBoxHolder.getView().setOnCheckedChangeListener(new SmsEnabledChangeListener(this));
        content.marketingCheckBox.setOnCheckedChangeListener(new SmsOptionOneListener(this));
        content.notifyCheckBox.setOnCheckedChangeListener(new SmsOptionTwoListener(this));
        content.reminderCheckBox.setOnCheckedChangeListener(new SmsOptionThreeListener(this));
    }

    @Override
    public void loadSuccess() {
    }

    @Override
    public void loadFail() {
        ToastUtil.showToast(getString(R.string.please_check_network));
    }

    @Override
    public void setSmsEnabled(boolean smsEnabled) {
        content.smsEnabledItem.checkBoxHolder.getView().setChecked(smsEnabled);
        content.smsOptionsLayout.setVisibility(smsEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSmsQuantityLeft(int smsQuantityLeft) {
        content.quantityLeft.getView().setText(String.valueOf(smsQuantityLeft));
    }

    @Override
    public void setNotifyEnabled(boolean notifyEnabled) {
        content.notifyCheckBox.setChecked(notifyEnabled);
    }

    @Override
    public void setReminderEnabled(boolean reminderEnabled) {
        content.reminderCheckBox.setChecked(reminderEnabled);
    }

    @Override
    public void setMarketingEnabled(boolean marketingEnabled) {
        content.marketingCheckBox.setChecked(marketingEnabled);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Posted: the presenter sets the loaded values right after this, and they are no edit.
        View view = getView();
        if (view != null) {
            view.post(this::listen);
        }
    }

    @Override
    public void showSaveProgress() {
        getView().findViewById(R.id.sms_save).setEnabled(false);
    }

    @Override
    public void hideSaveProgress() {
        getView().findViewById(R.id.sms_save).setEnabled(true);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public boolean isAdd() {
        return isAdded();
    }
}
