/*
 * Holds one receipt print configuration and can be serialised. Its defaults give 58 mm paper, one
 * copy, four blank lines and a one-second delay. The title starts null so that
 * ReceiptContentProvider.loadSettings can fill in the shop name. equals compares each of the
 * fourteen configured fields, strings through StringUtils.isEqual, but not printOrder or
 * printMode. Static checks give the accepted ranges for layout, font size, copies and feed lines,
 * while the setters store any value.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class ReceiptPrintSettings implements Serializable, PrintSettingsBase, PrintTypeMarker {

    /**
     * Paper width in millimetres. ReceiptContentProvider checks for 80 and treats every other value as the
     * narrow layout.
     */
    private int width = 58;
    private int copies = 1;
    private String title = null;
    /**
     * The default is read from the application's resources when the object is built, so it follows
     * the locale in effect at that moment.
     */
    private String bottom = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);
    private int blankLines = 4;
    @Size
    private int logoSize = 1;
    @Size
    private int titleSize = 2;
    private int layoutType = 0;
    private String logo = null;
    private int cutType = 0;
    private String footer = null;
    private int delay = 1;
    /**
     * Starts at 0, which isValidMargin accepts.
     */
    private int feedLines;
    private boolean showUnitPrice = false;

    @Override
    public boolean equals(Object o) {
        // Null and objects of other types are never equal.
        if (o == null)
            return false;
        if (!(o instanceof ReceiptPrintSettings))
            return false;

        ReceiptPrintSettings other = (ReceiptPrintSettings) o;
        return width == other.width && copies == other.copies
                && StringUtils.isEqual(title, other.title)
                && StringUtils.isEqual(bottom, other.bottom)
                && blankLines == other.blankLines
                && logoSize == other.logoSize
                && titleSize == other.titleSize
                && layoutType == other.layoutType
                && StringUtils.isEqual(logo, other.logo)
                && cutType == other.cutType
                && StringUtils.isEqual(footer, other.footer)
                && showUnitPrice == other.showUnitPrice
                && feedLines == other.feedLines
                && delay == other.delay;
    }

    public int getBlankLines() {
        return blankLines;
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

    public int getLayoutType() {
        return layoutType;
    }

    @Size
    public int getLogoSize() {
        return logoSize;
    }

    public int getCutType() {
        return cutType;
    }

    public String getFooter() {
        return footer;
    }

    @Size
    public int getTitleSize() {
        return titleSize;
    }

    public int getFeedLines() {
        return feedLines;
    }

    public boolean getShowUnitPrice() {
        return showUnitPrice;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setBlankLines(int lines) {
        blankLines = lines;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Only 1 and 2 pass, so the default layoutType of 0 fails this check.
     */
    public static boolean isValidLayout(int layout) {
        return layout == 2 || layout == 1;
    }

    /**
     * Only null counts as having no logo.
     */
    public static boolean hasLogo(String url) {
        return url != null;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setLogoSize(int size) {
        logoSize = size;
    }

    public static boolean isValidFontSize(int size) {
        // Both bounds are exclusive, so 11 through 99 pass.
        return size > 10 && size < 100;
    }

    public void setCutType(int cutType) {
        this.cutType = cutType;
    }

    public void setShowUnitPrice(boolean showUnitPrice) {
        this.showUnitPrice = showUnitPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int size) {
        titleSize = size;
    }

    /**
     * Only null counts as having no title.
     */
    public static boolean hasTitle(String title) {
        return title != null;
    }

    public static boolean isValidCopies(int copies) {
        // Accepts 1 to 20 copies inclusive; 0 fails.
        return copies > 0 && copies <= 20;
    }

    public static boolean isValidMargin(int feedLines) {
        // Accepts 0 to 10 lines inclusive.
        return feedLines >= 0 && feedLines <= 10;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFeedLines(int lines) {
        this.feedLines = lines;
    }

    /**
     * A marker with no members and no retention given, so it defaults to class retention and
     * cannot be read by reflection at run time.
     */
    public @interface Size {
    }

    public @interface ImageType {
    }

    /**
     * These public fields are left out of equals, so two settings that differ only in printOrder
     * or printMode compare equal.
     */
    public int printOrder = 0;
    public int printMode = 1;
}
