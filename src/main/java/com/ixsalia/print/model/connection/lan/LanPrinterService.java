/*
 * Singleton driver for LAN printers that accepts only LanPrinterInfo with type code 6. It forwards
 * connect, isConnected, print and listing to the LanDriver that PrintManager holds. The driver is
 * looked up on every call, so one registered later takes effect at once. With no driver, the
 * methods return false, an empty list or result code -1.
 */
package com.ixsalia.print.model.connection.lan;

import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;

public enum LanPrinterService implements PrinterDriver {
  INSTANCE;

  private boolean initialized = false;

  /**
   * Only sets the flag read by isInitialized. The context is not used, and no other method here
   * checks the flag.
   */
  public void init(Context context) {
    // Nothing do costly here
    this.initialized = true;
  }

  public boolean isInitialized() {
    return this.initialized;
  }

  @Override
  public boolean connect(PrinterInfo printer) {
    boolean result = false;
    // Both the type code and the class must match. A printer with code 6 but another class gets
    // false.
    if (printer.getType() == 6 && printer instanceof LanPrinterInfo) {
      LanDriver driver = PrintManager.INSTANCE.getLanDriver();
      if (driver != null) {
        result = driver.connect(printer);
      }
    } else {
      // Can't go further, no driver handles the printer.
      result = false;
    }
    return result;
  }

  @Override
  public void print(PrintJob job) {
    job.onStart();
    // Stays -1 when the printer matches but no driver is registered. getErrorMessage reports that
    // as "Unknown", and the job is marked failed.
    int resultCode = -1;
    LanDriver driver = PrintManager.INSTANCE.getLanDriver();

    if (job.getPrinter().getType() == 6 && job.getPrinter() instanceof LanPrinterInfo) {
      if (driver != null) {
        resultCode = driver.printJob(job);
      }
    } else {
      // Can't go further, no driver handles the printer.
      resultCode = 1;
    }
    // In every branch, the code and message are set before the job is completed or failed.
    job.setResultCode(resultCode);
    job.setErrorMessage(getErrorMessage(resultCode));

    if (resultCode == 0) {
      job.onComplete();

    } else {
      job.markFailed();
    }
  }

  @Override
  public boolean isConnected(PrinterInfo printer) {
    boolean result = false;
    if (printer.getType() == 6 && printer instanceof LanPrinterInfo) {
      LanDriver driver = PrintManager.INSTANCE.getLanDriver();
      if (driver != null) {
        result = driver.isConnected(printer);
      }

    }
    return result;
  }

  /**
   * Maps driver result codes to text: 0 success, 1 missing printer, 2 transfer error. Any other
   * code, including -1, gives "Unknown".
   */
  public static String getErrorMessage(int resultCode) {
    String output = "Unknown";
    switch (resultCode) {
      case 0:
        output = "Success";
        break;

      case 1:
        output = "No such printer";
        break;

      case 2:
        output = "Transfer error";
        break;

      default:
        output = "Unknown";
        break;
    }
    return output;

  }

  /**
   * With no driver registered, returns a fresh empty list rather than failing, and LanPrintTask
   * then reports no printers.
   */
  public ArrayList<LanPrinterInfo> getPrinterList() {
    LanDriver driver = PrintManager.INSTANCE.getLanDriver();
    if (driver != null) {
      return driver.getPrinterList();
    }
    return new ArrayList<>();
  }
}
