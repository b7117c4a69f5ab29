/*
 * Last step of member deletion, run on the UI thread: dismisses the waiting dialog shown when
 * deletion began, toasts success, opens the member list and finishes the edit screen.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.vip.R;

class DeleteSuccessTask implements Runnable {
    final DeleteResultPoster resultPoster;

    DeleteSuccessTask(DeleteResultPoster deleteResultPoster) {
        resultPoster = deleteResultPoster;
    }

    @Override
    public void run() {
        resultPoster.confirmListener.clickListener.activity.getWaitingDialog().dismiss();
        Toast.makeText(resultPoster.confirmListener.clickListener.activity, resultPoster.confirmListener.clickListener.activity.getString(R.string.pos_delete_successfully), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(resultPoster.confirmListener.clickListener.activity, MemberListActivity.class);
        resultPoster.confirmListener.clickListener.activity.startActivity(intent);
        // finish follows startActivity so the list replaces the edit screen instead of going back
        // to it.
        resultPoster.confirmListener.clickListener.activity.finish();
    }
}
