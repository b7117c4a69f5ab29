/*
 * Describes a printer reached through a serial device path at a given baud rate. It is created
 * with type code 4 and the path as identifier. The constructor derives a display name from path
 * and rate, disables printing and marks the printer ready. equals and hashCode include path, baud
 * rate and the ready flag on top of the base class state.
 */
package com.ixsalia.print.model.connection.serial;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class SerialPrinterInfo extends PrinterInfo implements Serializable {
    /**
     * Fourteen rates in ascending order. Neither the constructor nor setBaudrate checks a value
     * against this list.
     */
    public static  final int[] BAUD_RATES = {110
            ,300
            ,600
            ,1200
            ,2400
            ,4800
            ,9600
            ,14400
            ,19200
            ,28800
            ,38400
            ,56000
            ,57600
            ,115200
    };

    @NonNull
    private String path;
    private int baudrate;
    private boolean ready;

    public SerialPrinterInfo(@NonNull String path, int baudrate) {
        super(path, 4);
        this.path = path;
        this.baudrate = baudrate;
        // For example, path "/dev/ttyS0" at 9600 gives the name "/dev/ttyS0:9600". The name is
        // built only here, so later setPath or setBaudrate calls leave it unchanged.
        this.setName(path + ":" + baudrate);
        this.setPrintEnabled(false);
        this.ready = true;
    }

    public int getBaudrate() {
        return this.baudrate;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Changes the baud rate, which takes part in equals and hashCode, so changing it while the
     * object sits in a hash set or map moves its hash.
     */
    public void setBaudrate(int baudrateP) {
        this.baudrate = baudrateP;
    }

    /**
     * Updates the base identifier together with the path, so the two stay equal as the constructor
     * set them.
     */
    public void setPath(String path) {
        this.setIdentifier(path);
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == (obj)) {
            return true;
        } else if (obj == null) {
            return false;
        } else {
            Class objClass = obj.getClass();
            // Requires the exact class, so a subclass never equals a SerialPrinterInfo. Base class
            // state is checked before path, rate and ready.
            if (SerialPrinterInfo.class == objClass) {
                if (!super.equals(obj)) {
                    return false;
                } else {
                    SerialPrinterInfo other = (SerialPrinterInfo)obj;
                    if (this.baudrate != other.baudrate) {
                        return false;
                    } else if (this.ready != other.ready) {
                        return false;
                    } else {
                        return this.path.equals(other.path);
                    }
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int superHash = super.hashCode();
        int pathHash = this.path.hashCode();

        int rate = this.baudrate;
        byte readyValue;
        if (this.ready) {
            readyValue = 1;
        } else {
            readyValue = 0;
        }

        // Combines the parts with the multiplier 31, with ready adding 1 or 0. For example, base
        // hash 0, path hash 2, rate 9600 and ready give ((0*31+2)*31+9600)*31+1 = 299523.
        return ((superHash * 31 + pathHash) * 31 + rate) * 31 + readyValue;
    }
}
