/*
 * Stand-in for me.raid.libserialport.serialport.SerialPort, the serial port of the me.raid
 * serial-port library (an android-serialport-api fork; not served by any registry).
 * Only the members the app calls. The library opens the device node through JNI and sets the
 * line speed there; this stand-in opens the device node as a plain file, so the baud rate and
 * flags are only kept, not applied to the line. When the system property "serialport.root" is set,
 * a device path is taken inside that folder (/dev/ttyS0 is <root>/dev/ttyS0), so a device such as
 * the scale can be a file there; writes are appended, so the data waiting in it stays readable.
 */
package me.raid.libserialport.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    public static final String ROOT_PROPERTY = "serialport.root";

    private final File device;
    private int baudrate;
    private final int flags;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) {
        String root = System.getProperty(ROOT_PROPERTY);
        this.device = root == null ? device : new File(root, device.getPath());
        this.baudrate = baudrate;
        this.flags = flags;
    }

    /**
     * Opens the device node for reading and writing; IOException when it cannot be opened.
     */
    public void open() throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write permission on " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device, true);
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        } finally {
            inputStream = null;
            outputStream = null;
        }
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
