/*
 * Holds per-printer settings for a USB printer, keyed by the path and provider passed to the
 * superclass. Some setters return this so calls can be chained, and the others return nothing.
 * Numeric fields start at 0 and the Integer fields at null. UsbPrintDiscovery treats 0 or null in
 * height, width, timeout, encoding, code page, chars per line and density as unset, and leaves the
 * printer's own value in place.
 */
package com.ixsalia.print.model.type.usb;

public class PrinterProperty extends UsbPrinterInfo {
    public PrinterProperty(String path, String provider) {
        super(path, provider, 1);
    }

    public PrinterProperty setCharsPerLine(int charsPerLine) {
        this.charsPerLine = charsPerLine;
        return this;
    }

    public PrinterProperty setDensity(int density) {
        this.density = density;
        return this;
    }

    public int getCharsPerLine() {
        return charsPerLine;
    }

    public int getHeight() {
        return height;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getWidth() {
        return width;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PrinterProperty setCodePage(Integer codePage) {
        this.codePage = codePage;
        return this;
    }

    public PrinterProperty setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public PrinterProperty setEncoding(Integer encoding) {
        this.encoding = encoding;
        return this;
    }

    public void setAutoFeed(boolean autoFeed) {
        this.autoFeed = autoFeed;
    }

    public Integer getCodePage() {
        return codePage;
    }

    public Integer getEncoding() {
        return encoding;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getDensity() {
        return density;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoFeed() {
        return autoFeed;
    }

    /**
     * Protocol is copied to the printer even when it is 0, unlike width and height, which are
     * skipped at 0.
     */
    private int protocol = 0;
    private boolean autoFeed = false;
    private int width = 0;
    private int height = 0;
    private long timeoutMillis = 0;
    private Integer encoding = null;
    private Integer codePage = null;
    private int charsPerLine = 0;
    private int density = 0;
    /**
     * Defaults to true, so a property that never calls setEnabled leaves printing enabled.
     */
    private boolean enabled = true;
}
