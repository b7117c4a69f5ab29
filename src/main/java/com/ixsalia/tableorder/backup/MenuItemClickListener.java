/*
 * Handles the action menu for the chosen backup file by row position. Row 0 asks for confirmation
 * before restoring, row 1 deletes the file for one user role only, and row 2 emails it in the
 * background. The file is named by the activity's sLoadFileDirectory and sLoadFileName. Rows 0 and
 * 1 close mPosChooseDialog once handled.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BackUpRootActivity rootActivity;

    MenuItemClickListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {

        switch (position) {
            case 0:// 载入
                // The confirm dialog is built once and kept in pcd, so later taps reuse the same
                // callback and texts.
                if (rootActivity.pcd == null) {
                    LoadFileDialogCallback dialogCallback = new LoadFileDialogCallback(MenuItemClickListener.this);
                    rootActivity.pcd = new ConfirmDialog(rootActivity, dialogCallback);
                    rootActivity.pcd.setTitle(rootActivity.getString(R.string.backup_menu_load_title));
                    rootActivity.pcd.setMessage(rootActivity.getString(R.string.backup_menu_load_msg));
                }
                rootActivity.pcd.show();

                rootActivity.mPosChooseDialog.dismiss();
                break;
            case 1:// 删除
                // Only role code 150001 may delete; every other role gets the
                // insufficient-authority toast and the file stays.
                if (rootActivity.userRole.equals("150001")) {
                    if (AccountChecker.deleteFile(rootActivity.sLoadFileDirectory + "/" + rootActivity.sLoadFileName)) {
                        Toast.makeText(
                                rootActivity.getBaseContext(),
                                rootActivity.getString(R.string.backup_del_success),
                                Toast.LENGTH_SHORT).show();
                        // initData reloads the list after a delete so the removed file disappears
                        // from it.
                        rootActivity.initData();
                    } else {
                        Toast.makeText(
                                rootActivity.getBaseContext(),
                                rootActivity.getString(R.string.backup_del_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(
                            rootActivity.getBaseContext(),
                            rootActivity.getString(R.string.backup_insufficient_authority),
                            Toast.LENGTH_SHORT).show();
                }
                rootActivity.mPosChooseDialog.dismiss();
                break;
            case 2:// 邮箱
                // With no network the tap is ignored and the menu stays open; after a successful
                // send, SendStateHandler closes it.
                if (!NetworkUtils.isNetworkAvailable(rootActivity)) {//没网络的时候不发送
                    return;
                }
                if (rootActivity.waitingDialog == null) {
                    rootActivity.waitingDialog = new WaitingDialog(rootActivity);
                }
                rootActivity.waitingDialog.show();
                // SendStateHandler cancels the waiting dialog when SendEmailThread reports back.
                new SendEmailThread(MenuItemClickListener.this).start();

        }
    }

}
