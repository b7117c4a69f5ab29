/*
 * Runs the customer display settings screen. It loads the stored setting into the setting field,
 * lets row listeners change that field, and redraws the rows through setValues after each change.
 * Saving checks the fields the chosen type needs, writes and applies the setting through the
 * store, and closes the screen. Going back compares the field with the stored setting and asks to
 * save when they differ. Listener classes in the same package reach the views, setting and dialogs
 * through package-visible members.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.felhr.usbserial.UsbSerialDevice;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterTextItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerDisplaySettingActivity extends ActivityRoot {
    private UiTitleBar titleBar;

    /**
     * Groups the screen's checkbox and four text rows; create inflates the layout, installs it as
     * the window content and binds the rows.
     */
    static class SettingViews {
        View root;

        public SettingViews(View root) {
            this.root = root;

            enabledCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findChildView(root, R.id.cblCustomerDisplay);
            // Row fields are initialised before this constructor body runs, so each row already
            // has its id when init looks up its view.
            initRow(typeRow);
            initRow(usbRow);
            initRow(serialPortRow);
            initRow(baudrateRow);
        }

        private void initRow(IdViewHolder row) {
            row.init(ViewUtils.findChildView(root, row.getId()));
        }

        CheckBoxLayoutInMainSetting enabledCheckBox;

        PrinterTextItem typeRow = new PrinterTextItem(R.id.layout_type);

        PrinterTextItem usbRow = new PrinterTextItem(R.id.layout_usb);
        PrinterTextItem serialPortRow = new PrinterTextItem(R.id.layout_serialport);
        PrinterTextItem baudrateRow = new PrinterTextItem(R.id.layout_baudrate);

        public static SettingViews create(Window window) {
            View root = View.inflate(window.getContext(), R.layout.setting_display, null);
            window.setContentView(root);
            return new SettingViews(root);
        }
    }

    SettingViews content;
    CustomerDisplaySetting setting = null;

    /**
     * Checks that the field the chosen type needs is set: type 1 needs a serial path, type 2 a USB
     * id, and any other type fails. Each failure shows its own toast and returns false. For
     * example, type 2 with no USB device picked shows the no-USB tip.
     */
    private boolean checkValues() {
        switch (setting.getType()) {
            default:
                Toast.makeText(this, R.string.customer_display_setting_unknown_type_tip, Toast.LENGTH_SHORT).show();
                return false;
            case 1:
                if (setting.getSerialPath() == null) {
                    Toast.makeText(this, R.string.customer_display_setting_no_serial_tip, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case 2:
                if (setting.getUsbId() == null) {
                    Toast.makeText(this, R.string.customer_display_setting_no_usb_tip, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Maps type 1 to the serial label and type 2 to the USB label; every other value gets the
     * unknown label.
     */
    final String getTypeName(int type) {
        switch (type) {
            default:
                return (getString(R.string.customer_display_setting_type_unknown));
            case 1:
                return (getString(R.string.customer_display_setting_type_serial));
            case 2:
                return (getString(R.string.customer_display_setting_type_usb));
        }
    }

    /**
     * Relies on CustomerDisplaySetting.equals, which compares type, enabled, serial path, USB id
     * and baud rate.
     */
    private boolean isChanged() {
        return !CustomerDisplaySettingStore.INSTANCE.getSetting().equals(setting);
    }

    /**
     * When the check fails it returns before storing, so the screen stays open showing the toast.
     * Otherwise it saves, then applies, then confirms and finishes.
     */
    final void save() {
        if (!checkValues()) {
            return;
        }
        CustomerDisplaySettingStore.INSTANCE.save(setting);
        CustomerDisplaySettingStore.INSTANCE.apply(setting);

        Toast.makeText(this, R.string.successfully_saved, Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Redraws the screen from a setting. When disabled, all four rows are hidden. When enabled,
     * the type and baud rate rows show, plus the serial row for type 1 or the USB row for type 2.
     * An unknown type leaves those two rows as they were.
     */
    final void setValues(CustomerDisplaySetting setting) {
        final boolean enabled = setting.isEnabled();
        content.enabledCheckBox.setChecked(enabled);
        content.baudrateRow.tvRight.getView().setText(setting.getBaudrate() + "");
        content.typeRow.tvRight.getView().setText(getTypeName(
                setting.getType()));
        if (!setting.enabled) {
            content.enabledCheckBox.setBackgroundResource(R.anim.selector_rounded_rectangle);

            content.typeRow.getView().setVisibility(View.GONE);

            content.serialPortRow.getView().setVisibility(View.GONE);

            content.baudrateRow.getView().setVisibility(View.GONE);

            content.usbRow.getView().setVisibility(View.GONE);
        } else {
            content.enabledCheckBox.setBackgroundResource(R.anim.selector_rounded_rectangle_up);

            content.typeRow.getView().setVisibility(View.VISIBLE);
            content.typeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);

            content.baudrateRow.getView().setVisibility(View.VISIBLE);
            content.baudrateRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
            switch (setting.getType()) {
                default:
                    break;
                case 1:
                    content.serialPortRow.tvRight.getView().setText(setting.getSerialPath());
                    content.serialPortRow.getView().setVisibility(View.VISIBLE);
                    content.serialPortRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);

                    content.usbRow.getView().setVisibility(View.GONE);

                    break;
                case 2:
                    // Without a USB id the row keeps whatever text it already showed.
                    if (setting.getUsbId() != null) {
                        content.usbRow.tvRight.getView().setText(setting.getUsbId().first + "," + setting.getUsbId().second);
                    }

                    content.usbRow.getView().setVisibility(View.VISIBLE);
                    content.usbRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);

                    content.serialPortRow.getView().setVisibility(View.GONE);

                    break;
            }
        }
    }

    /**
     * Sets the row labels and wires every click target. The listeners read the setting field only
     * when tapped, so this can run before the setting is loaded.
     */
    private void setupViews() {
        titleBar.tvTitle.setText(R.string.customer_display_settings);
        titleBar.saveButton.setText(R.string.pos_combo_save);
        titleBar.saveButton.setOnClickListener(new SaveListener(this));
        titleBar.btnBack.setOnClickListener(new BackListener(this));

        content.typeRow.tvLeft.getView().setText(R.string.customer_display_setting_connection_type);
        content.usbRow.tvLeft.getView().setText(R.string.customer_display_setting_type_usb);
        content.serialPortRow.tvLeft.getView().setText(R.string.serialport);
        content.baudrateRow.tvLeft.getView().setText(R.string.serialport_rate);

        content.enabledCheckBox.setCheckedChangeListener(new EnabledChangeListener(this));

        content.typeRow.getView().setOnClickListener(new TypeClickListener(this));
        content.usbRow.getView().setOnClickListener(new UsbClickListener(this));
        content.serialPortRow.getView().setOnClickListener(new SerialPortClickListener(this));
        content.baudrateRow.getView().setOnClickListener(new BaudRateClickListener(this));
    }

    ConfirmDialog mTipDialog;

    /**
     * Builds the dialog once and reuses it on later back presses; its save button runs
     * SaveDialogListener.
     */
    private void showSavePromoteDialog() {
        if (mTipDialog == null) {
            mTipDialog = new ConfirmDialog(this, null);
            mTipDialog.setTitle(getString(R.string.sj_ok));
            mTipDialog.setMessage(getString(R.string.pos_is_saved));
            mTipDialog.getCancelButton().setText(getString(R.string.pos_product_dialog_canal));
            mTipDialog.getSaveButton().setText(getString(R.string.pos_combo_save));
            mTipDialog.getCancelButton().setOnClickListener(new CloseDialogClickListener(this));
            mTipDialog.getSaveButton().setOnClickListener(new SaveDialogListener(this));
        }
        mTipDialog.show();
    }

    /**
     * Filled by showUsbSelectDialog in the same order as the dialog labels, so a choice position
     * indexes this list.
     */
    final ArrayList<Pair<Integer, Integer>> usbIdList = new ArrayList<>();

    /**
     * Lists attached USB devices that the usbserial library supports, labelling each as
     * vendor,product, e.g. 1234,5678. Clearing the list first keeps it matching the current set of
     * devices. With no supported device the dialog has no choices.
     */
    final void showUsbSelectDialog() {
        final UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        usbIdList.clear();
        ArrayList<String> usbDescs = new ArrayList<>();
        for (UsbDevice dev : deviceList.values()) {
            if (UsbSerialDevice.isSupported(dev)) {
                final int vid = dev.getVendorId();
                final int pid = dev.getProductId();

                final Pair<Integer, Integer> vidAndPid = new Pair<>(vid, pid);

                usbIdList.add(vidAndPid);

                usbDescs.add(vid + "," + pid);
            }
        }

        new ChoiceDialog(getActivity(),
                usbDescs.toArray(new String[0]),
                new UsbDeviceSelectListener(this)
        ).show();
    }

    /**
     * Reached from the system back key and from the title bar's back button. It leaves directly
     * only when nothing differs from the stored setting.
     */
    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showSavePromoteDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before SettingViews.create sets the content view, because Android requires
        // window features to be requested first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = SettingViews.create(getWindow());
        titleBar = UiTitleBar.bind(this);

        // Views and listeners are set up first; loading the setting and calling setValues then
        // fill in the rows.
        setupViews();

        setting = CustomerDisplaySettingStore.INSTANCE.getSetting();
        setValues(setting);
    }
}
