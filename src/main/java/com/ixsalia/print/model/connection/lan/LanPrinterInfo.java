/*
 * Describes a LAN printer by identifier, print type and record ID. The constructor fixes type code
 * 6, which LanPrinterService checks before handing the printer to the driver. equals and hashCode
 * cover all three fields plus base class state, so instances can serve as hash keys.
 */
package com.ixsalia.print.model.connection.lan;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class LanPrinterInfo extends PrinterInfo implements Serializable {

  private long recordID = 0;
	private int printType;

  public LanPrinterInfo(@NonNull String identifier, int printType, long recordID) {
		super(identifier, 6);
		setPrintType(printType);
		setRecordID(recordID);

  }

  public LanPrinterInfo setPrintType(int printType) {
    this.printType = printType;
    return this;
  }

  public int getPrintType() {
    return this.printType;
  }

  public long getRecordID() {
    return this.recordID;
  }

  public LanPrinterInfo setRecordID(long recordID) {
    this.recordID = recordID;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    // self check
    if (this == obj)
      return true;
    // null check
    if (obj == null)
      return false;
    // type check and cast
    if (LanPrinterInfo.class != obj.getClass())
      return false;
    // Because of the exact class match above, a subclass instance never equals a LanPrinterInfo.
    // Base class state is compared before the local fields.
    if (!super.equals(obj))
      return false;
    LanPrinterInfo afPrinterInfo = (LanPrinterInfo) obj;

    if (this.getPrintType() != afPrinterInfo.getPrintType()) {
      return false;
    }
    // field comparison
    if (this.getRecordID() != afPrinterInfo.getRecordID()) {
      return false;
    }
    // The identifier is compared again here, after the base class check.
    return this.getIdentifier().equals(afPrinterInfo.getIdentifier());

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + getIdentifier().hashCode();
    result = 31 * result + getPrintType();
    // Folds the 64-bit record ID into an int by XORing its halves, so both halves affect the hash.
    // For example, recordID 0x1_0000_0005 gives 1 ^ 5 = 4.
    result = 31 * result + (int) (this.getRecordID() ^ (this.getRecordID() >>> 32));
    return result;
  }
}
