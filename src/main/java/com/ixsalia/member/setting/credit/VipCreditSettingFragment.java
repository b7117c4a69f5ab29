package com.ixsalia.member.setting.credit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * Member credit (on account): the switch and, while it is on, the credit limit; saved to the POS
 * settings by the presenter.
 */
public class VipCreditSettingFragment extends Fragment implements CreditSettingView {
    CreditSettingPresenter presenter;
    CreditLayout content;
    /** Set while the presenter fills the views, so their listeners do not write back. */
    private boolean settingUp;

    public static class CreditLayout extends IdViewHolder<View> {
        public IdViewHolder<CompoundButton> creditSwitch = new IdViewHolder<>(R.id.vip_credit_switch);
        public IdViewHolder<View> layoutLimit = new IdViewHolder<>(R.id.vip_credit_limit_layout);
        public IdViewHolder<EditText> limit = new IdViewHolder<>(R.id.vip_credit_limit);

        CreditLayout() {
            super(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_credit_setting, container, false);
        content = new CreditLayout();
        content.init(view);
        presenter = new CreditSettingPresenter(getContext(), this);
        settingUp = true;
        presenter.init();
        settingUp = false;
        content.creditSwitch.getView().setOnCheckedChangeListener(new CreditSwitchListener(this));
        content.limit.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingUp) {
                    presenter.setLimitAmount(ToastUtil.parseDouble(s.toString().trim()));
                }
            }
        });
        view.findViewById(R.id.vip_credit_save).setOnClickListener(v -> presenter.save());
        return view;
    }

    /** The limit field takes the focus when credit is switched on. */
    void onCreditEnabled() {
        content.limit.getView().requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        content.creditSwitch.getView().setChecked(enabled);
        content.layoutLimit.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLimitAmount(double amount) {
        content.limit.getView().setText(ToastUtil.formatDouble(amount));
    }
}
