/*
 * Checks the hold number typed into the hold dialog and its pack flag, then does one of three
 * things. It can close the dialog unchanged, pass the values to the dialog's callback, or, when
 * the number is already held and table sharing is allowed, ask the user whether to share the table
 * through TableNumberConfirmListener.
 */
package com.ixsalia.tableorder.pos.hold;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
  final HoldTableDialog dialog;

  ConfirmClickListener(final HoldTableDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    String num = dialog.number.getText().toString().trim();

    boolean isPack = dialog.pack_check.isChecked();

    if (TextUtils.isEmpty(num)) {
      Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.pos_auth_name_not_null),
          Toast.LENGTH_SHORT).show();
    } else {
      try {
        // The same number as before with the same pack state means nothing changed, so the dialog
        // closes without calling back.
        if (dialog.originalNumber != null && dialog.originalNumber.equals(num) && dialog.isPack == isPack) {
          dialog.dismiss();
          return;
        }
        PendingOrderModel mPendingDatabase = new PendingOrderModel(dialog.mActivity);
        boolean holdNumberExists = mPendingDatabase.hasHoldNumber(num);
        // The model is closed right after the lookup, before any dialog or callback work runs.
        mPendingDatabase.close();
        if (holdNumberExists) {
          //数据库存在这个号码
          dialog.tableNumber = dialog.tableNumberInput.getText().toString().trim();
          // Because the earlier check already returned, this is false only when the number equals
          // the original and the pack state changed; that case falls through to the confirm below.
          if ((dialog.originalNumber == null || !dialog.originalNumber.equals(num) || dialog.isPack == isPack)
              //原挂单号为空 || 原挂单号不同 || 打包状态相同
          ) {
            // Without sharing, an existing number is rejected and the dialog stays open. With
            // sharing, a confirmation is shown and this dialog is left for
            // TableNumberConfirmListener to dismiss.
            if (!dialog.allowShareTable) {
              Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.pos_gradesway_existed),
                  Toast.LENGTH_SHORT).show();
              return;
            } else {
              //挂单号相同的情况：这里处理--------
              ConfirmDialog confirmDialog =
                  new ConfirmDialog(dialog.getContext(), new TableNumberConfirmListener(this, num, isPack));
              confirmDialog.setMessage(dialog.getContext().getString(R.string.dialog_share_table_msg));
              confirmDialog.show();
              return;
            }
          }
        }
        dialog.callback.onConfirm(num, isPack, dialog.tableNumber);
        dialog.dismiss();
      } catch (NumberFormatException e) {
        // On this exception the dialog closes without calling the callback.
        e.printStackTrace();
        dialog.dismiss();
      }
    }
  }
}
