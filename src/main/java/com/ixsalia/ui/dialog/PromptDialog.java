package com.ixsalia.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixsalia.tableorder.R;

/**
 * A message with OK and Cancel; the Listener hears which one was chosen and when the dialog is
 * gone.
 */
public class PromptDialog {

    public interface Listener {
        void onConfirm();

        void onDismiss();

        void onCancel();
    }

    private final AlertDialog dialog;

    public PromptDialog(Context context, String title, String message, final Listener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.prompt_dialog_ok, (d, which) -> listener.onConfirm())
                .setNegativeButton(R.string.prompt_dialog_cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
