/*
 * Sends bytes through a serial port file by passing open, close, baud-rate changes and writes to a
 * SerialPort created in the constructor.
 */
package com.ixsalia.customerdisplay.transport;

import java.io.File;
import java.io.IOException;

import me.raid.libserialport.serialport.SerialPort;

public class SerialTransport implements Transport {
    private SerialPort serialPort;

    public SerialTransport(File file) {
        // Uses 9600 baud and flags 0 when no settings are given.
        this(file, 9600, 0);
    }

    public SerialTransport(File file, int baudrate, int flags) {
        this.serialPort = new SerialPort(file, baudrate, flags);
    }

    @Override
    public boolean close() {
        this.serialPort.close();
        // Both close and open return true; an open failure only shows up as an IOException.
        return true;
    }

    @Override
    public boolean open() throws IOException {
        this.serialPort.open();
        return true;
    }

    public void setBaudrate(int baudrate) {
        this.serialPort.setBaudrate(baudrate);
    }

    @Override
    public int write(byte[] data, int offset, int length) throws IOException {
        this.serialPort.getOutputStream().write(data, offset, length);
        // Reports the requested length as written, not a count taken from the stream.
        return length;
    }
}
