/*
 * Tracks USB card readers through the system UsbManager. findReader checks an attached device for
 * a HID interface and describes it as a UsbDeviceInfo, connectReader obtains USB permission for
 * it, and readCard opens the device and reads one card string. Each call looks the device up again
 * by matching identifiers against the attached list, so a UsbDeviceInfo only works while its
 * device is plugged in. One shared instance holds the application context, a lazily fetched
 * UsbManager and at most one observer.
 */
package com.ixsalia.print.cardreader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import cardlib.usb.hid.HidCardDevice;
import cardlib.usb.hid.HidCardException;
import cardlib.usb.hid.HidCardReader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CardReaderManager implements CardReaderService {
    private Context mContext;
    private static CardReaderManager sInstance;

    private UsbManager usbManager = null;
    private Map<String, ExecutorService> executorMap = new HashMap<>();
    private ConnectionObserver mObserver;

    private CardReaderManager(Context context) {
        mContext = context;
    }

    /**
     * The application context is stored rather than the caller's, so the shared instance does not
     * hold an activity; any Context passed after the first call is ignored.
     */
    public static CardReaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CardReaderManager(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Returns the first attached device whose identifier, rebuilt from its name and vendor and
     * product IDs, equals the one in deviceInfo; null if none matches, e.g. once the reader is
     * unplugged.
     */
    private UsbDevice findDevice(UsbDeviceInfo deviceInfo) {
        String identifer = deviceInfo.getIdentifier();
        for (Map.Entry<String, UsbDevice> entry : getUsbManager().getDeviceList().entrySet()) {
            UsbDevice usbDevice = entry.getValue();
            if (new UsbDeviceInfo(usbDevice.getDeviceName(), usbDevice.getVendorId(), usbDevice.getProductId()).getIdentifier().equals(identifer)) {
                return usbDevice;
            }
        }
        return null;
    }

    /**
     * Accepts null so findDevice's result can be passed straight in; a missing device counts as
     * not permitted.
     */
    private boolean checkPermission(UsbDevice device) {
        if (device == null) return false;
        UsbManager usbManager = getUsbManager();
        return usbManager.hasPermission(device);
    }

    private UsbManager getUsbManager() {
        if (usbManager == null) {
            usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        }
        return usbManager;
    }

    /**
     * Each call builds a new session on the application context; nothing is cached.
     */
    @Override
    public CardReaderSession getSession() {
        return new CardReaderSession(mContext);
    }

    @Override
    public UsbDeviceInfo findReader(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return null;
        }

        // Only the first HID-class interface is used; a device without one is rejected with null.
        int interfaceCount = usbDevice.getInterfaceCount();
        UsbInterface target = null;
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                target = usbInterface;
                break;
            }
        }

        if (target == null) {
            return null;
        }

        UsbDeviceInfo info = new UsbDeviceInfo(usbDevice.getDeviceName(),
                usbDevice.getVendorId(), usbDevice.getProductId());
        info.setType(1);
        info.setName("USB HID");

        return info;
    }

    /**
     * With permission already granted the observer hears at once. Otherwise the outcome arrives
     * later as a "com.ixsalia.USB_PERMISSION" broadcast and the observer is not called here.
     */
    @Override
    public void connectReader(UsbDeviceInfo usbInfo) {
        // An unknown or unplugged device ends the call silently, so the observer hears nothing in
        // that case.
        UsbDevice usbDevice = findDevice(usbInfo);
        if (usbDevice == null) {
            return;
        }
        if (checkPermission(usbDevice)) {
            if (mObserver != null) {
                mObserver.onConnectionChanged(usbInfo, true);
            }
            return;
        }
        Intent intent = new Intent("com.ixsalia.USB_PERMISSION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        getUsbManager().requestPermission(usbDevice, pendingIntent);
    }

    /**
     * "Connected" here means attached with permission granted; the device is not opened.
     */
    @Override
    public boolean isReaderConnected(UsbDeviceInfo usbInfo) {
        return checkPermission(findDevice(usbInfo));
    }

    @Override
    public String readCard(UsbDeviceInfo usbInfo) {

        // If the device is missing or fails to open, null is returned without any read.
        HidCardDevice myCardman = new HidCardDevice(getUsbManager());
        UsbDevice usbDevice = findDevice(usbInfo);
        if (usbDevice == null) {
            return null;
        }

        if (!myCardman.open(usbDevice)) {
            return null;
        }

        HidCardReader myCardmanPro = new HidCardReader(myCardman);
        String track2 = null;

        // Stop runs in the inner finally and close in the outer one, so the reader stops before
        // its device closes even when read throws; a HidCardException is only printed and null is
        // returned.
        try {
            myCardmanPro.start();
            try {
                track2 = myCardmanPro.read(HidCardReader.ReadMode.STD);
            } finally {
                myCardmanPro.stop();
            }
        } catch (HidCardException e) {
            e.printStackTrace();
        } finally {
            myCardman.close();
        }

        return track2;
    }

    /**
     * Only one observer is kept; each call replaces the previous one, and null stops
     * notifications.
     */
    @Override
    public void addConnectionObserver(ConnectionObserver observer) {
        mObserver = observer;
    }

}
