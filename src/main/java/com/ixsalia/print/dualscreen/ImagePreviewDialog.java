/*
 * Shows one image file, loaded by URI, in a dialog built from the dialog_image layout.
 */
package com.ixsalia.print.dualscreen;

import android.content.Context;
import android.widget.ImageView;

import android.net.Uri;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.LayoutDialog;

import java.io.File;

public class ImagePreviewDialog extends LayoutDialog {

    /**
     * This initializer runs after the superclass constructor returns, so the window already holds
     * the dialog layout when the view is found.
     */
    private ImageView iv = ViewUtils.findViewInWindow(getWindow(), R.id.iv);

    public ImagePreviewDialog(Context ctx, File file) {
        super(ctx, R.layout.dialog_image);

        iv.setImageURI(Uri.fromFile(file));
    }

}
