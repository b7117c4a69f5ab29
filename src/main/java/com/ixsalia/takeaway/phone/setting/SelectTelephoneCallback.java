/*
 * Runs after the change screen's customer is saved and always closes the screen.
 */
package com.ixsalia.takeaway.phone.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.entity.Customer;
import com.ixsalia.takeaway.telephone.TelephoneSaveHelper;

class SelectTelephoneCallback implements TelephoneSaveHelper.OnSaveListener {
    final PhoneChangeActivity activity;

    SelectTelephoneCallback(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved() {
        Intent intent = activity.getIntent();
        // The edited customer is returned under TELEPHONE_ENTITY with RESULT_OK only when the
        // screen was launched with the PosSelectTelephone extra set to that same string. Otherwise
        // no result is set and the caller receives Android's default of cancelled.
        if ("PosSelectTelephone".equals(intent.getStringExtra("PosSelectTelephone"))) {
            Customer changeInfo = activity.getChangeInfo();
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("TELEPHONE_ENTITY", changeInfo);
            data.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
