package com.ixsalia.tableorder.pos.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Parcelable;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The customer display settings that the printer settings page opens: a USB display and its baud rate chosen and saved. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplaySettingActivityTest {

    @After
    public void reset() {
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(false, null, 2400));
        BackendServer.stop();
    }

    @Test
    public void aUsbDisplayIsChosenAndSaved() throws Exception {
        PosTestSupport.logIn();
        UsbManager usb = (UsbManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(usbSerialDevice(1027, 24577), true);
        // The main settings' devices page (SettingPrinterFragment) has the customer display row.
        CustomerDisplaySettingActivity activity = FromMainSetting.openRow(5, R.id.display_settings);
        Intent intent = activity.getIntent();

        activity.findViewById(R.id.cblCustomerDisplay).performClick();
        activity.findViewById(R.id.layout_type).performClick();
        PosTestSupport.choose(1);
        activity.findViewById(R.id.layout_usb).performClick();
        PosTestSupport.choose(0);
        activity.findViewById(R.id.layout_baudrate).performClick();
        PosTestSupport.choose(2);
        activity.getWindow().getDecorView().findViewById(R.id.ui_titlebar_help_btn).performClick();

        assertTrue(activity.isFinishing());
        activity = PosTestSupport.launch(intent);
        assertTrue(activity.setting.isEnabled());
        assertEquals(2, activity.setting.getType());
        TextView usbId = activity.findViewById(R.id.layout_usb).findViewById(R.id.item_layout_tv_right);
        assertEquals("1027,24577", usbId.getText().toString());
        TextView baudrate = activity.findViewById(R.id.layout_baudrate).findViewById(R.id.item_layout_tv_right);
        assertEquals("9600", baudrate.getText().toString());
    }

    /** A device whose first interface has a bulk OUT endpoint, as a USB-serial display has. */
    private static UsbDevice usbSerialDevice(int vendorId, int productId) {
        UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(new Parcelable[]{out});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }
}
