/*
 * Serializable value object that holds every delivery print option with its default, plus static
 * checks the presenter runs before calling the setters. The setters themselves accept any value,
 * so those static checks are the only range guard. equals() compares all twelve fields, which is
 * how callers detect unsaved edits.
 */
package com.ixsalia.print.usage.delivery.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class DeliveryPrintSettings implements Serializable, PrintSettingsBase, PrintTypeMarker {
    public @interface ImageType {

    }

    public @interface Size {

    }

    /**
     * Default 58 lies inside the accepted width range of 11 to 99.
     */
    private int width = 58;
    private int copies = 1;
    /**
     * Starts as null; DeliveryPrintSettingsModel.loadSettings() replaces a null title with the
     * shop name.
     */
    private String title = null;
    /**
     * Read from the application's string resources when the object is created, so the application
     * instance must already exist at that point.
     */
    private String bottom = RootApplication.getApplication().getString(
            R.string.printer_usage_bottom_value);
    private int bottomLines = 4;
    /**
     * Defaults are 1 for the body size and 2 for the title size, the only two values
     * isValidFontSize() accepts.
     */
    private
    @Size
    int fontSize = 1;
    private
    @Size
    int titleSize = 2;
    private int logoId = 0;
    private String logo = null;
    private int qrCode = 0;
    private String qrCodePath = null;
    /**
     * Default 1, though the presenter resets it to 0 whenever copies is set to 1.
     */
    private int delay = 1;


    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public void setFontSize(@Size int fontSize) {
        this.fontSize = fontSize;
    }

    public void setQrCode(int qrCode) {
        this.qrCode = qrCode;
    }

    public void setTitleSize(@Size int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Returns false for null or any other type. The three String fields and title go through
     * StringUtils.isEqual, and the eight int fields are compared with !=.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DeliveryPrintSettings)) {
            return false;
        }
        DeliveryPrintSettings settings = (DeliveryPrintSettings)obj;
        if (width != settings.width){
            return false;
        }
        if (copies != settings.copies){
            return false;
        }
        if (! StringUtils.isEqual(title, settings.title)){
            return false;
        }
        if (! StringUtils.isEqual(bottom, settings.bottom)){
            return false;
        }
        if (bottomLines != settings.bottomLines){
            return false;
        }
        if (fontSize != settings.fontSize){
            return false;
        }
        if (titleSize != settings.titleSize){
            return false;
        }
        if (logoId != settings.logoId){
            return false;
        }
        if (! StringUtils.isEqual(logo, settings.logo)){
            return false;
        }
        if (qrCode != settings.qrCode){
            return false;
        }
        if (! StringUtils.isEqual(qrCodePath, settings.qrCodePath)){
            return false;
        }
        if (delay != settings.delay){
            return false;
        }
        return true;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public String getBottom() {
        return bottom;
    }

    public int getCopies() {
        return copies;
    }

    public int getDelay() {
        return delay;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getLogoId() {
        return logoId;
    }

    @Size
    public int getFontSize() {
        return fontSize;
    }

    public int getQrCode() {
        return qrCode;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    @Size
    public int getTitleSize() {
        return titleSize;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Inclusive range: 1 and 20 pass, 0 and 21 fail.
     */
    public static boolean isValidBottomLines(int nBottomLines) {
        return nBottomLines > 0 && nBottomLines <= 20;
    }

    /**
     * Inclusive range: 1 to 10 copies.
     */
    public static boolean isValidCopies(int copies) {
        return copies > 0 && copies <= 10;
    }
    
    /**
     * Used for both the body size and the title size; only the ids 1 and 2 pass.
     */
    public static boolean isValidFontSize(@Size int systemId) {
        return systemId == 2 || systemId == 1;
    }

    /**
     * Rejects only null, so an empty footer is valid.
     */
    public static boolean isValidBottom(String text) {
        return text != null;
    }

    /**
     * Both bounds are exclusive, so 11 to 99 pass. For example, 58 and 80 are valid, while 10 and
     * 100 are not.
     */
    public static boolean isValidWidth(int width) {
        return width > 10 && width < 100;
    }
}
