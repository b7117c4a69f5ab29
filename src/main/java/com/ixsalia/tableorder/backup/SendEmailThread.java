/*
 * Emails the selected backup file off the UI thread. The subject is built from the company, shop
 * and phone in preferences, the body is empty, and the file is the only attachment. Afterwards it
 * posts code 1 to sendHandler: a null obj means success, and an error text in obj means failure.
 */
package com.ixsalia.tableorder.backup;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class SendEmailThread extends Thread {
    final MenuItemClickListener menuItemClickListener;

    SendEmailThread(final MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void run() {
        String[] emails = {"report@support.example"};
        String sContent = "";
        boolean successEmail = ToastUtil.sendEmail(
                emails,
                menuItemClickListener.rootActivity.getString(R.string.pos_backup_send_email_title,
                        menuItemClickListener.rootActivity.getIxsaliaPreferenceManager().getCompanyName(),
                        menuItemClickListener.rootActivity.getIxsaliaPreferenceManager().getShopName(),
                        menuItemClickListener.rootActivity.getIxsaliaPreferenceManager().getPhone()),
                sContent,
                new String[]{menuItemClickListener.rootActivity.sLoadFileDirectory + "/" + menuItemClickListener.rootActivity.sLoadFileName});
        if (successEmail) {
            menuItemClickListener.rootActivity.sendHandler.obtainMessage(1).sendToTarget();
        } else {
            // SendStateHandler checks only whether obj is null, so this text just marks the
            // failure and is not shown.
            menuItemClickListener.rootActivity.sendHandler.obtainMessage(1, menuItemClickListener.rootActivity.getString(R.string.pos_backup_send_fail)).sendToTarget();
        }
    }
}
