package com.ixsalia.tableorder.pos.hold;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.WaitingDialog;

import app.pay.settings.PosSettings;

/**
 * 开台设置：开台、客户类型选项与提示的开关，各自一改即存（PosSettings）。The partner type switch is stored
 * through BPartnerTypeModel; the load button fetches the shop's areas and tables from the table
 * service while a waiting dialog shows; the open-table setting row opens OpenTableSettingActivity
 * (cloud or the shop's LAN).
 */
public class HolderOpenTableSettingFragment extends Fragment {

    View partnerTypeSwitch;
    ImageCheckBox partnerOptionCheck;
    ImageCheckBox partnerPromptCheck;
    ImageCheckBox openTableCheck;
    private WaitingDialog waitingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hold_open_table_setting_fragment, container, false);
        PosSettings settings = PosSettings.getInstance();
        partnerTypeSwitch = root.findViewById(R.id.partner_type_switch);
        partnerOptionCheck = root.findViewById(R.id.cb_partner_option);
        partnerPromptCheck = root.findViewById(R.id.cb_partner_prompt);
        openTableCheck = root.findViewById(R.id.cb_open_table);

        partnerTypeSwitch.setSelected(settings.isPartnerOptionEnabled() || settings.isPartnerPromptEnabled());
        partnerOptionCheck.setChecked(settings.isPartnerOptionEnabled());
        partnerPromptCheck.setChecked(settings.isPartnerPromptEnabled());
        openTableCheck.setChecked(settings.isOpenTableEnabled());

        partnerOptionCheck.setOnCheckedChangeListener(new HolderOpenTableFirstCheckListener(this));
        partnerPromptCheck.setOnCheckedChangeListener(new HolderOpenTableSecondCheckListener(this));
        openTableCheck.setOnCheckedChangeListener(new HolderOpenTableThirdCheckListener(this));
        root.findViewById(R.id.btn_load_tables).setOnClickListener(new HolderOpenTablePrimaryClickListener(this));
        root.findViewById(R.id.open_table_connect).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), OpenTableSettingActivity.class)));
        partnerTypeSwitch.setOnClickListener(new HolderOpenTableSecondaryClickListener(this));
        return root;
    }

    /** Loads the shop's areas and tables from the table service. */
    void onPrimaryButtonClick() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
        try {
            ConfirmHelper.initAreaTableNet(false, new HolderOpenTableCallback(this));
        } catch (TableOperationException e) {
            e.printStackTrace();
            hideWaitingDialog();
        }
    }

    /** Switches the partner type on or off and stores it. */
    void onSecondaryButtonClick() {
        boolean enabled = !partnerTypeSwitch.isSelected();
        partnerTypeSwitch.setSelected(enabled);
        BPartnerTypeModel model = new BPartnerTypeModel(getActivity());
        model.setPartnerTypeEnabled(enabled);
        model.close();
    }

    void hideWaitingDialog() {
        if (waitingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            waitingDialog.dismiss();
        }
    }
}
