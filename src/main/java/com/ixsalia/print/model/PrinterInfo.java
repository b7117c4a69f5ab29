/*
 * Holds one printer's settings: encoding protocol, page size, delay, font, brightness, margins,
 * density, code page, enabled flag, identifier, name and a fixed type code. The class can be
 * serialized and cloned. Some setters return this for chaining and others return void. equals and
 * hashCode cover every field except the transient connection flag, so two instances that differ
 * only in connection state are equal and hash alike. Changing any other field on an instance
 * already stored as a hash key changes its hash.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class PrinterInfo implements Serializable, Cloneable {

    /**
     * 编码协议
     */
    private int protocol = 0x00;
    /**
     * Width and height start at 0 until setWidth and setHeight set them.
     */
    private int width = 0;
    private int height = 0;

    /**
     * 打印延迟
     */
    private long delay = 0;
    /**
     * Defaults are font size 28 and brightness 255; nothing in this class changes brightness after
     * construction.
     */
    private int fontSize = 28;
    private int brightness = 255;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int topMargin = 0;
    private int density = 0;
    private boolean printEnabled = true;
    /**
     * Transient, so it is left out of serialization and a deserialized copy reads false; it is
     * also left out of equals and hashCode.
     */
    private transient boolean connected = false;

    /**
     * Compared null-tolerantly in equals and hashed as 0 when null.
     */
    private String codePage = "cp864";

    /**
     * 打印机唯一标识
     */
    private String mIdentifier;

    /**
     * 打印机名称
     */
    private String mName;

    /**
     * 打印机类型
     */
    private final int mType;

    /**
     * The name starts out equal to the identifier and stays so until setName changes it.
     */
    public PrinterInfo(@NonNull String identifier, int type) {
        mIdentifier = identifier;
        mName = identifier;
        mType = type;
    }

    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    /**
     * Returns this so calls can chain, for example
     * info.setLeftMargin(8).setFontSize(24).setDensity(3); setWidth, setHeight and setProtocol
     * return void and end such a chain.
     */
    public PrinterInfo setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public PrinterInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public PrinterInfo setDensity(int density) {
        this.density = density;
        return this;
    }

    public PrinterInfo setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field value as it stands, including the connection flag and the
        // final type. The Strings are shared, which cannot cause trouble because they are
        // immutable.
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing by getClass means instances of two different subclasses are never equal, even
        // with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PrinterInfo that = (PrinterInfo) obj;

        if (mType != that.mType) {
            return false;
        }
        if (protocol != that.protocol) {
            return false;
        }
        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        if (delay != that.delay) {
            return false;
        }
        if (fontSize != that.fontSize) {
            return false;
        }
        if (brightness != that.brightness) {
            return false;
        }
        if (leftMargin != that.leftMargin) {
            return false;
        }
        if (topMargin != that.topMargin) {
            return false;
        }
        if (density != that.density) {
            return false;
        }
        if (rightMargin != that.rightMargin) {
            return false;
        }
        if (printEnabled != that.printEnabled) {
            return false;
        }
        // Called on this object's identifier with no null check, so it relies on the non-null
        // identifier given to the constructor.
        if (!mIdentifier.equals(that.mIdentifier)) {
            return false;
        }
        if (codePage != null ? !codePage.equals(that.codePage) : that.codePage != null) {
            return false;
        }
        return mName != null ? mName.equals(that.mName) : that.mName == null;
    }

    public int getHeight() {
        return height;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getName() {
        return mName;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getType() {
        return mType;
    }

    /**
     * Maps the type code to a label. For example, a type of 2 gives "Net", and 0 or any value
     * outside 1 to 6 gives "Unknown".
     */
    public String getTypeName() {
        String typeName;
        switch (mType) {
            case 3:
                typeName = "Bluetooth";
                break;
            case 1:
                typeName = "USB";
                break;
            case 2:
                typeName = "Net";
                break;
            case 4:
                typeName = "Serial";
                break;

            case 5:
                typeName = "Cloud";
                break;
            case 6:
                typeName = "ThirdParty";
                break;
            default:
                typeName = "Unknown";
        }
        return typeName;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get equal hashes. Nulls in name and
        // codePage count as 0, and each step multiplies the running total by 31 before adding the
        // next field.
        int result = mType;
        result = 31 * result + mIdentifier.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (codePage != null ? codePage.hashCode() : 0);
        result = 31 * result + protocol;
        result = 31 * result + width;
        result = 31 * result + height;
        // Folds the long into an int by XOR-ing its upper 32 bits into its lower 32. For example,
        // a delay of 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (delay ^ (delay >>> 32));
        // an int shifted by 32 is unchanged, so the following int terms add 0
        result = 31 * result + (fontSize ^ (fontSize >>> 32));
        result = 31 * result + (leftMargin ^ (leftMargin >>> 32));
        result = 31 * result + (brightness ^ (brightness >>> 32));
        result = 31 * result + (topMargin ^ (topMargin >>> 32));
        result = 31 * result + (density ^ (density >>> 32));
        result = 31 * result + (rightMargin ^ (rightMargin >>> 32));
        result = 31 * result + (printEnabled ? 1 : 0);
        return result;
    }

    /**
     * Counts in equals and hashCode, unlike setConnected.
     */
    public void setPrintEnabled(boolean printEnabled) {
        this.printEnabled = printEnabled;
    }

    public PrinterInfo setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getFontSize() {
        return fontSize;
    }

    public long getDelay() {
        return delay;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public boolean isPrintEnabled() {
        return printEnabled;
    }
}
