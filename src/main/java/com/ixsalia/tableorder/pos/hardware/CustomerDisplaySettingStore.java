package com.ixsalia.tableorder.pos.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.customerdisplay.CustomerDisplay;
import com.ixsalia.customerdisplay.transport.SerialTransport;
import com.ixsalia.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the customer display setting (in its own preferences file) and the display built from
 * it. Amounts are written from one background thread, so callers on the UI thread never wait for
 * the port; a disabled display, or one that cannot be reached, just shows nothing.
 */
public enum CustomerDisplaySettingStore {
    INSTANCE;

    private static final String PREFS_NAME = "customer_display_setting";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SERIAL_PATH = "serial_path";
    private static final String KEY_BAUDRATE = "baudrate";
    private static final String KEY_USB_VID = "usb_vid";
    private static final String KEY_USB_PID = "usb_pid";

    /** Which label of the display an amount is shown under. */
    private static final int MODE_PRICE = 1;
    private static final int MODE_TOTAL = 2;
    private static final int MODE_CHANGE = 4;

    /**
     * Shows amounts under one label of the display.
     */
    public interface AmountDisplay {
        void display(double amount);
    }

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private CustomerDisplaySetting setting;
    private CustomerDisplay display;

    private SharedPreferences preferences() {
        return RootApplication.getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored setting; a serial display, disabled, at 2400 baud when nothing was saved yet.
     */
    public synchronized CustomerDisplaySetting getSetting() {
        if (setting == null) {
            SharedPreferences sp = preferences();
            boolean enabled = sp.getBoolean(KEY_ENABLED, false);
            int baudrate = sp.getInt(KEY_BAUDRATE, 2400);
            if (sp.getInt(KEY_TYPE, 1) == 2) {
                setting = new CustomerDisplaySetting(enabled,
                        sp.getInt(KEY_USB_VID, 0), sp.getInt(KEY_USB_PID, 0), baudrate);
            } else {
                setting = new CustomerDisplaySetting(enabled,
                        sp.getString(KEY_SERIAL_PATH, null), baudrate);
            }
        }
        return copyOf(setting);
    }

    public void save(CustomerDisplaySetting newSetting) {
        SharedPreferences.Editor editor = preferences().edit()
                .putBoolean(KEY_ENABLED, newSetting.isEnabled())
                .putInt(KEY_TYPE, newSetting.getType())
                .putString(KEY_SERIAL_PATH, newSetting.getSerialPath())
                .putInt(KEY_BAUDRATE, newSetting.getBaudrate());
        if (newSetting.getUsbId() != null) {
            editor.putInt(KEY_USB_VID, newSetting.getUsbId().first)
                    .putInt(KEY_USB_PID, newSetting.getUsbId().second);
        }
        editor.apply();
    }

    /**
     * Makes the setting the current one. The open display is closed, and the next write builds
     * one for the new setting.
     */
    public synchronized void apply(CustomerDisplaySetting newSetting) {
        setting = copyOf(newSetting);
        closeDisplay();
    }

    /**
     * The display of the current setting, built on first use and not yet opened.
     *
     * @throws IOException when the setting names no display this device can reach
     */
    public synchronized CustomerDisplay getDisplay() throws IOException {
        if (display == null) {
            CustomerDisplaySetting current = getSetting();
            if (current.getType() != 1) {
                throw new IOException("USB customer displays are not supported");
            }
            if (current.getSerialPath() == null || current.getSerialPath().length() == 0) {
                throw new IOException("No serial port is set for the customer display");
            }
            display = new CustomerDisplay(new SerialTransport(
                    new File(current.getSerialPath()), current.getBaudrate(), 0));
        }
        return display;
    }

    /** Shows amounts as the order total. */
    public AmountDisplay totalDisplay() {
        return amount -> show(MODE_TOTAL, amount);
    }

    /** Shows amounts as the change given back. */
    public AmountDisplay changeDisplay() {
        return amount -> show(MODE_CHANGE, amount);
    }

    /** Shows an amount under the price label, e.g. one being typed in a payment dialog. */
    public void showAmount(double amount) {
        show(MODE_PRICE, amount);
    }

    /** Shows the amount deducted with member points under the price label. */
    public void setPointsDiscount(double amount) {
        show(MODE_PRICE, amount);
    }

    private void show(final int mode, final double amount) {
        if (!getSetting().isEnabled()) {
            return;
        }
        writer.execute(() -> {
            try {
                CustomerDisplay target = getDisplay();
                switch (mode) {
                    case MODE_TOTAL:
                        target.showTotalMode();
                        break;
                    case MODE_CHANGE:
                        target.showChangeMode();
                        break;
                    default:
                        target.showPriceMode();
                        break;
                }
                target.write(ToastUtil.formatDecimal(amount));
            } catch (IOException | RuntimeException e) {
                // A display that cannot be reached is closed, so the next amount tries again.
                e.printStackTrace();
                closeDisplay();
            }
        });
    }

    private synchronized void closeDisplay() {
        if (display != null) {
            display.close();
            display = null;
        }
    }

    private static CustomerDisplaySetting copyOf(CustomerDisplaySetting src) {
        CustomerDisplaySetting copy;
        if (src.getType() == 2 && src.getUsbId() != null) {
            copy = new CustomerDisplaySetting(src.isEnabled(),
                    src.getUsbId().first, src.getUsbId().second, src.getBaudrate());
        } else {
            copy = new CustomerDisplaySetting(src.isEnabled(), src.getSerialPath(), src.getBaudrate());
            copy.setType(src.getType());
            copy.setUsbId(src.getUsbId());
        }
        return copy;
    }
}
