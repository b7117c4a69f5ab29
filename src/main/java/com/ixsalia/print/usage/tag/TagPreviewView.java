/*
 * Callbacks the presenter uses to push setting values and a rendered sample tag into the screen.
 * setMode and setPrintRange receive both the label and its index in the presenter's name arrays.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.print.model.PrintContent;

public interface TagPreviewView {
    public void setSize(int width, int height) ;
    public void setFooter(String footer) ;
    public void setDirection(boolean direction) ;
    public void setPreview(PrintContent drawContent) ;
    public void setMode(String modeName,int index) ;
    public void setPrintRange(String rangeName,int index) ;
    public void setPrintWeight(boolean printWeight) ;
    public void setPrintPrice(boolean printPrice) ;
}
