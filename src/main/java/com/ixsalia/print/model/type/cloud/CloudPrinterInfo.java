/*
 * Describes a cloud printer by identifier, print type and record ID. The constructor fixes type
 * code 5, which CloudPrinterService requires before using a cloud driver. The print type decides
 * whether the service builds and sends JSON commands. equals and hashCode cover all three fields
 * and base class state.
 */
package com.ixsalia.print.model.type.cloud;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CloudPrinterInfo extends PrinterInfo implements Serializable {

  @CloudPrintType private int printType;
  private long recordID = 0;

  public CloudPrinterInfo(@NonNull String identifier, @CloudPrintType int printType, long recordID) {
    super(identifier, 5);
    setPrintType(printType);
    setRecordID(recordID);
  }

  public CloudPrinterInfo setPrintType(@CloudPrintType int printType) {
    this.printType = printType;
    return this;
  }

  public @CloudPrintType int getPrintType() {
    return this.printType;
  }

  public long getRecordID() {
    return this.recordID;
  }

  /**
   * Only print type 1 makes CloudPrinterService convert job contents to JSON and call the driver.
   * Any other value skips sending.
   */
  public boolean isPrintTypeOne() {
    return this.printType == 1;
  }

  public CloudPrinterInfo setRecordID(long recordID) {
    this.recordID = recordID;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    // self check
    if (this == obj) {
      return true;
    }
    // null check
    if (obj == null) {
      return false;
    }
    // type check and cast
    if (CloudPrinterInfo.class != obj.getClass()) {
      return false;
    }
    // After the exact class check, base class state is compared first. The identifier is compared
    // once more at the end.
    if (!super.equals(obj)) {
      return false;
    }
    CloudPrinterInfo afPrinterInfo = (CloudPrinterInfo) obj;

    if (this.getPrintType() != afPrinterInfo.getPrintType()) {
      return false;
    }
    // field comparison
    if (this.getRecordID() != afPrinterInfo.getRecordID()) {
      return false;
    }
    return this.getIdentifier().equals(afPrinterInfo.getIdentifier());
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + getIdentifier().hashCode();
    result = 31 * result + getPrintType();
    // XORs the upper and lower 32 bits of the record ID before the int cast. For example, recordID
    // 0x2_0000_0003 gives 2 ^ 3 = 1.
    result = 31 * result + (int) (this.getRecordID() ^ (this.getRecordID() >>> 32));
    return result;
  }

  /**
   * Kept only in source, so it marks int print type fields and parameters for tooling and has no
   * effect at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CloudPrintType {}
}
