/*
 * Singleton driver for cloud printers that accepts only CloudPrinterInfo with type code 5. It
 * forwards connect, printing and listing to the CloudDriver held by PrintManager, looked up on
 * each call. Printing turns job contents into a JSON array through CloudCommandBuilder only for
 * print type 1. The resulting code decides whether the job completes or fails, and isConnected
 * reports false for every printer.
 */
package com.ixsalia.print.model.type.cloud;

import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.cloud.encode.CloudCommandBuilder;

import java.util.ArrayList;

import org.json.JSONArray;

public enum CloudPrinterService implements PrinterDriver {
  INSTANCE;

  private boolean initialized = false;

  public void init(Context context) {
    // Nothing do costly here
    initialized = true;
  }

  public boolean isInitialized() {
    return this.initialized;
  }

  @Override
  public boolean connect(PrinterInfo printer) {
    boolean result = false;
    // The result stays false for a printer with another type code or class, or when no driver is
    // registered.
    if (printer.getType() == 5 && printer instanceof CloudPrinterInfo) {
      CloudDriver driver = PrintManager.INSTANCE.getCloudDriver();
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
  public void print(final PrintJob job) {
    job.onStart();
    // Remains -1 only when the printer matches but no driver is registered. That maps to "Unknown"
    // and fails the job.
    int resultCode = -1;
    CloudDriver driver = PrintManager.INSTANCE.getCloudDriver();

    if (job.getPrinter().getType() == 5
        && job.getPrinter() instanceof CloudPrinterInfo) {
      if (driver != null) {

        CloudPrinterInfo printer = ((CloudPrinterInfo) job.getPrinter());
        // Print type 1 builds JSON from the job contents for this printer and takes the driver's
        // code as the result. For example, 2 records "Transfer error" and fails the job.
        if (printer.isPrintTypeOne()) {
          JSONArray jsonArray = CloudCommandBuilder.INSTANCE.toJsonArray(job.getContents(), printer);
          resultCode = driver.printJson(jsonArray, job.getPrinter());
        } else {
          // Other print types send nothing and are recorded as success, so the job completes.
          resultCode = 0;
        }
      }
    } else {
      // Can't go further, no driver handles the printer.
      resultCode = 1;
    }
    job.setResultCode(resultCode);
    job.setErrorMessage(getErrorMessage(resultCode));

    if (resultCode == 0) {
      job.onComplete();
    } else {
      job.markFailed();
    }
  }

  /**
   * Same mapping as the LAN service: 0, 1 and 2 have messages, and every other code, including -1,
   * yields "Unknown".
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
   * With no driver registered, an empty list is returned, and CloudPrintTask then finds no
   * printers.
   */
  public ArrayList<CloudPrinterInfo> getPrinterList() {
    CloudDriver driver = PrintManager.INSTANCE.getCloudDriver();
    if (driver != null) {
      return driver.getPrinterList();
    }
    return new ArrayList<>();
  }

  @Override
  public boolean isConnected(PrinterInfo printer) {
    // Returns false whatever printer is passed, whether or not a driver exists.
    return false;
  }
}
