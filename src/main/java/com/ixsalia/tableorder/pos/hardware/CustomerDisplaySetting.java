/*
 * Holds one customer display configuration: whether it is on, the connection type (1 serial, 2
 * USB), the serial device path or USB vendor/product pair, and the baud rate. The settings screen
 * edits one instance field by field. It compares that instance with the stored one through equals
 * to detect unsaved changes.
 */
package com.ixsalia.tableorder.pos.hardware;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ixsalia.util.ObjectUtils;
import com.ixsalia.util.StringUtils;

public class CustomerDisplaySetting {
    /**
     * Serial form: sets type 1 and leaves usbId null.
     */
    public CustomerDisplaySetting(boolean enabled, String serialPath, int baudrate) {
        type = 1;
        this.enabled = enabled;
        this.serialPath = serialPath;
        this.baudrate = baudrate;
    }

    /**
     * USB form: sets type 2, packs the vendor and product ids into usbId, and leaves serialPath
     * null.
     */
    public CustomerDisplaySetting(boolean enabled, int usbVid, int usbPid, int baudrate) {
        this.type = 2;
        this.enabled = enabled;
        usbId = new Pair<>(usbVid, usbPid);
        this.baudrate = baudrate;
    }

    private String serialPath = null;

    private int baudrate = 2400;

    public String getSerialPath() {
        return serialPath;
    }

    private Pair<Integer, Integer> usbId = null;

    @Nullable
    public Pair<Integer, Integer> getUsbId() {
        return usbId;
    }

    public void setUsbId(Pair<Integer, Integer> usbId) {
        this.usbId = usbId;
    }

    /**
     * Compares type, enabled flag, serial path, USB id and baud rate.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CustomerDisplaySetting)) {
            return false;
        }

        CustomerDisplaySetting other = (CustomerDisplaySetting) obj;

        if (other.type != type) {
            return false;
        }

        if (other.enabled != enabled) {
            return false;
        }

        if (!StringUtils.equals(other.serialPath, serialPath)) {
            return false;
        }

        if (!ObjectUtils.equals(other.usbId, usbId)) {
            return false;
        }

        if (other.baudrate != baudrate) {
            return false;
        }

        return true;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public int getType() {
        return type;
    }

    // 1: serial port, 2: USB
    private int type;
    /**
     * Package-visible so setValues can read it directly; it holds the same value as isEnabled.
     */
    boolean enabled = false;

    public void setSerialPath(String serialPath) {
        this.serialPath = serialPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only changes the type. The serial path and USB id from the other mode are kept, and equals
     * still compares them.
     */
    public void setType(int type) {
        this.type = type;
    }
}
