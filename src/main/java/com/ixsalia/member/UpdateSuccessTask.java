/*
 * Final step of a member update, run on the UI thread: opens MemberInfoActivity for the saved
 * member, finishes the edit screen and toasts success.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.vip.R;

class UpdateSuccessTask implements Runnable {
    final UpdateResultPoster resultPoster;

    UpdateSuccessTask(UpdateResultPoster updateResultPoster) {
        resultPoster = updateResultPoster;
    }

    @Override
    public void run() {
        Intent i = new Intent(resultPoster.saveTask.activity, MemberInfoActivity.class);
        i.putExtra("id", resultPoster.saveTask.activity.orgVip.ID);
        // The shop ID is sent as a String extra, while the member ID at "id" keeps its own type.
        i.putExtra("nBelongShopID", String.valueOf(resultPoster.saveTask.activity.orgVip.belongShopID));
        resultPoster.saveTask.activity.startActivity(i);
        resultPoster.saveTask.activity.finish();

        Toast.makeText(resultPoster.saveTask.activity, resultPoster.saveTask.activity.getString(R.string.poj_success_update), Toast.LENGTH_SHORT).show();
    }
}
