/*
 * Callbacks QrcodeLoadTask drives: load comes first, then loadSuccess and the image, applied only
 * while isAdd is true.
 */
package com.ixsalia.binding;

import android.graphics.drawable.Drawable;

public interface QrcodeView{

    public void load();

    public void setQrcodeDrawable (Drawable drawable);
    
    public void loadSuccess();
    
    public boolean isAdd();
}
