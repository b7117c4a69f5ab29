/*
 * Channel over a serial device: the constructor builds the SerialPort from device, baud rate and
 * flags, open and close delegate to it and always report true, and reads and writes go straight to
 * the port's streams.
 */
package com.ixsalia.scales.channel;

import java.io.File;
import java.io.IOException;

import me.raid.libserialport.serialport.SerialPort;

/**
 * 串口数据通道
 */
public class SerialPortChannel implements Channel {

    private SerialPort serialPort;

    public SerialPortChannel(File device, int baudrate, int flags) {
        serialPort = new SerialPort(device, baudrate, flags);
    }

    @Override
    public boolean close() {
        serialPort.close();
        return true;
    }

    @Override
    public int read(byte[] buffer, int start, int size) throws IOException {
        // Returns whatever the stream's read returns, which can be fewer bytes than size.
        return serialPort.getInputStream().read(buffer, start, size);
    }

    @Override
    public boolean open() throws IOException {
        serialPort.open();
        return true;
    }

    @Override
    public void write(byte[] data, int start, int size) throws IOException {
        serialPort.getOutputStream().write(data, start, size);
    }
}
