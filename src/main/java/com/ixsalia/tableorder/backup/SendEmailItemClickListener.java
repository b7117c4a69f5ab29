/*
 * Handles taps in a list on the halted-backup screen. Only the first item acts: it shows a waiting
 * dialog and mails the loaded backup file through the activity's sendFileToService. The subject is
 * filled from the stored shop name, user phone, and shop id plus the current time in milliseconds.
 * The file path is joined from the activity's load directory and file name.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;

import java.io.File;
import java.util.Date;

class SendEmailItemClickListener implements AdapterView.OnItemClickListener {
    final BackUpSystemHaltedActivity backUpSystemHaltedActivity;

    SendEmailItemClickListener(BackUpSystemHaltedActivity backUpSystemHaltedActivity){
        this.backUpSystemHaltedActivity = backUpSystemHaltedActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // With no network the tap is ignored silently, before any dialog appears.
            if(!NetworkUtils.isNetworkAvailable(backUpSystemHaltedActivity)){
                return;
            }

            // The waiting dialog is created once on the activity and reused on later taps.
            if(backUpSystemHaltedActivity.waitingDialog == null){
                backUpSystemHaltedActivity.waitingDialog = new WaitingDialog(backUpSystemHaltedActivity);
            }

            backUpSystemHaltedActivity.waitingDialog.show();
            String subject;

            subject = backUpSystemHaltedActivity.getString(R.string.pos_system_halted_send_email_title,
                    backUpSystemHaltedActivity.getIxsaliaPreferenceManager().getShopName(),
                    backUpSystemHaltedActivity.getIxsaliaPreferenceManager().getUserPhone(),
                    backUpSystemHaltedActivity.getIxsaliaPreferenceManager().getShopId()+ "-" + new Date().getTime());

            File file = new File(backUpSystemHaltedActivity.sLoadFileDirectory + "/" + backUpSystemHaltedActivity.sLoadFileName);
            backUpSystemHaltedActivity.sendFileToService(subject,file);
        }
    }
}
