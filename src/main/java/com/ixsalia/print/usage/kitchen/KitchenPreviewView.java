/*
 * Callbacks the kitchen preview screen implements so a presenter can push each setting value and a
 * rendered preview. Unlike the delivery view, setPreview takes the whole content list together
 * with the width.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;

public interface KitchenPreviewView {
    void setWidth(int width);
    void setCopies(int copies);
    void setPrintOrder(int printOrder);
    void setFontSize(int fontSize);
    void setSplitProducts(boolean splitProducts);
    void setBottonLines(int bottomLineCount);
    void setPreview(ArrayList<PrintContent> previewContent,int width);
}
