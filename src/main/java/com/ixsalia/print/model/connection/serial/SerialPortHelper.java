package com.ixsalia.print.model.connection.serial;

/**
 * The serial port whose input a {@link SerialStatusReader} reads the printer's XON/XOFF flow
 * control from. The reader only keeps it; nothing of it is called.
 */
class SerialPortHelper {
}
