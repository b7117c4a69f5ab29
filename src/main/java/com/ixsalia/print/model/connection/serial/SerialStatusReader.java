package com.ixsalia.print.model.connection.serial;

import java.io.InputStream;
import java.util.concurrent.Callable;

/** Callable class to read if the printer has sent an XON/XOFF flow control character. */
class SerialStatusReader implements Callable<Boolean> {

  final InputStream stream;
  final SerialPortHelper serialPortHelper;

  /**
   * Constructor for the {@code SerialStatusReader}.
   *
   * @param serialPortHelper the serial port helper
   * @param stream           the serial inputstream
   */
  SerialStatusReader(SerialPortHelper serialPortHelper, InputStream stream) {
    this.serialPortHelper = serialPortHelper;
    this.stream = stream;
  }

  /**
   * Reads one byte and checks whether the printer has sent an XOFF flow control character.
   *
   * @return false if the printer has sent XOFF (0x13), otherwise true
   * @throws Exception if reading from the stream fails
   */
  @Override
  public Boolean call() throws Exception {
    // Defaults to true, so end of stream, a zero-byte read, or any byte other than XOFF reports
    // the printer as ready.
    Boolean result = true;
    byte[] buffer = new byte[1];
    // Reads at most one byte per call; any later status bytes stay in the stream for the next
    // call.
    if (stream.read(buffer, 0, 1) == 1) {
      if (buffer[0] == (byte) 0x13) {
        result = false;

      } else if (buffer[0] == (byte) 0x11) {
        result = true;
      }
    }
    return result;
  }
}
