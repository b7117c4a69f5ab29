package com.ixsalia.customerdisplay.transport;

import java.io.File;
import java.io.IOException;

import me.raid.libserialport.serialport.SerialPort;

public class SerialTransport implements Transport {
    private SerialPort serialPort;

    public SerialTransport(File file) {
        this(file, 9600, 0);
    }

    public SerialTransport(File file, int i, int i2) {
        this.serialPort = new SerialPort(file, i, i2);
    }

    @Override
    public boolean close() {
        this.serialPort.close();
        return true;
    }

    @Override
    public boolean open() throws IOException {
        this.serialPort.open();
        return true;
    }

    public void setBaudrate(int i) {
        this.serialPort.setBaudrate(i);
    }

    @Override
    public int write(byte[] bArr, int i, int i2) throws IOException {
        this.serialPort.getOutputStream().write(bArr, i, i2);
        return i2;
    }
}
