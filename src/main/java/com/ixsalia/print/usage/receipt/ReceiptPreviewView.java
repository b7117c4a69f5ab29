/*
 * Setters that ReceiptPreviewActivity implements to show each receipt setting in its row and the
 * formatted preview. The int codes follow the dialogs, such as width in millimetres and 1 or 2 for
 * sizes.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.print.model.PrintContent;

public interface ReceiptPreviewView {
    void setBottomMargin(int value);

    void setColumnMode(int mode, String value);

    void setCopies(int value);

    void setDelay(int value);

    void setFontSize(int value);

    void setLogo(int value);

    void setPageFooter(String value);

    void setPageHeader(String value);

    void setPreview(PrintContent content, int width);

    void setQrCode(int value);

    void setShowUnitPrice(boolean value);

    void setTitleSize(int value);

    void setWidth(int value);
}
