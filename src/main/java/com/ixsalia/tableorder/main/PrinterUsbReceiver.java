/*
 * Routes USB and card-reader broadcasts to TableOrderActivity. Attaching or detaching a device
 * reconnects the printers and refreshes the USB state, and a granted permission also refreshes
 * that state. A one-shot card read passes the card number on. Whatever the action, PosSettings
 * refreshes its state at the end of every broadcast.
 */
package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.pay.settings.PosSettings;

import com.ixsalia.util.LogUtil;

import com.orhanobut.logger.Logger;

class PrinterUsbReceiver extends BroadcastReceiver {

    private final TableOrderActivity activity;

    PrinterUsbReceiver(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger.d("sPrinterReceiver %s", action);
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            // Only an attach rebuilds the cached printer list before reconnecting; a detach
            // reconnects using the cache as it stands.
            activity.initCachedPrinters();
            activity.connectPrinters();
            activity.showUsbState();
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            activity.connectPrinters();
            activity.showUsbState();
        } else if ("pos_activity_change_data_cardreader".equals(action)) {
            //切换数据采集器
            activity.isChangeDataCardReade = true;
        }

        if ("com.ixsalia.USB_PERMISSION".equals(action) || "com.ixsalia.USB_PERMISSION".equals
                (action)) {
            // 权限申请
            LogUtil.v("ACTION_USB_PERMISSION");

            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // The state is refreshed only when the intent carries a device and the granted flag is
            // true; a missing flag counts as denied.
            if ((usbDevice != null) && (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                    false))) {
                // 用户已经同意给你的应用程序操作该USB设备的权限
                activity.showUsbState();
            }
        }

        // 扫描到卡信息就返回
        if ("action_usb_card_read_once".equals(action)) {
            activity.readedCard(intent.getStringExtra("extra_card_read_number"));
        }
        PosSettings.getInstance().refreshState();
    }

}
