/*
 * Loading dialog shown during an import. The user cannot dismiss it by touching outside it or by
 * pressing back.
 */
package com.ixsalia.member.transfer;

import android.content.Context;
import android.widget.TextView;

import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.vip.R;

public class ImportLoadingDialog extends LayoutDialog{

    public ImportLoadingDialog(Context context) {
        super(context, R.layout.dialog_import_loading);
        tv_import_loading = findViewById(R.id.tv_import_loading);
        setCanceledOnTouchOutside(false);
    }

    private TextView tv_import_loading;

    @Override
    public void show() {
        super.show();
        // The key listener is added on each show and swallows the back key; the dialog is closed
        // only by code.
        setOnKeyListener(new BackKeyListener(this));
    }
}
