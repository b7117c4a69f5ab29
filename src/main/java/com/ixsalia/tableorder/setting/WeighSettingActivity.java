/*
 * Edits two weighing switches. onCreate sets each icon's selected state from PosSettings and hands
 * row clicks to ClickDelegate. Unsaved edits live only in those selected flags until save writes
 * them back. isChanged compares the icons with the stored values. The title-bar submit saves if
 * needed and closes. Closing with changes pending shows a confirm dialog, whose confirm saves and
 * finishes and whose cancel finishes without saving.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.View;

import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ClickDelegate;

public class WeighSettingActivity extends ActivityRoot {

    private View defaultSwitchIcon;
    private View serialPortScaleSwitchIcon;

    /**
     * When there are changes, this shows the dialog and returns true without calling the base
     * method. The dialog listener then calls finish.
     */
    @Override
    public boolean beforeCloseActivity() {
        if (isChanged()) {

            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new WeighSettingDialogListener(this));
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setSureButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setCancelButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();

            return true;
        } else {
            return super.beforeCloseActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.weigh_setting);
        setTitleTextView(R.string.weigh_setting);
        setTitleTextViewRight(R.string.auth_submitButton, new WeighSettingSaveClickListener(this));

        View switchLayout = findViewById(R.id.switch_l);
        // The default icon is looked up inside switch_l, while the scale icon is found from the
        // whole activity layout.
        defaultSwitchIcon = switchLayout.findViewById(R.id.switch_icon);
        switchLayout.setOnClickListener(new ClickDelegate(this,defaultSwitchIcon));
        defaultSwitchIcon.setSelected(PosSettings.getInstance().isWeighDefaultEnabled());

        serialPortScaleSwitchIcon = findViewById(R.id.v_pos_scale_switch_icon);
        serialPortScaleSwitchIcon.setSelected(PosSettings.getInstance().isSerialPortScaleEnabled());
        findViewById(R.id.pos_scale_switch_l).setOnClickListener(new ClickDelegate(this, serialPortScaleSwitchIcon));
    }

    /**
     * True when either icon differs from its stored flag; for example, a stored false with the
     * icon now selected counts as changed.
     */
    final boolean isChanged() {
        return defaultSwitchIcon.isSelected() != PosSettings.getInstance().isWeighDefaultEnabled()
                || serialPortScaleSwitchIcon.isSelected() != PosSettings.getInstance().isSerialPortScaleEnabled();
    }

    /**
     * Writes both flags every time it is called and does not finish the activity; callers decide
     * when to call it.
     */
    final void save() {
        PosSettings.getInstance().setWeighDefaultEnabled(defaultSwitchIcon.isSelected());
        PosSettings.getInstance().setSerialPortScaleEnabled(serialPortScaleSwitchIcon.isSelected());
    }
}
