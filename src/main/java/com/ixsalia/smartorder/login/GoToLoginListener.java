/*
 * Click handler on the agreement screen that opens LoginActivity and then finishes the agreement
 * activity, so going back does not return to it.
 */
package com.ixsalia.smartorder.login;

import android.content.Intent;
import android.view.View;

class GoToLoginListener implements View.OnClickListener {
    final AgreementActivity agreementActivity;

    GoToLoginListener(AgreementActivity activity) {
        agreementActivity = activity;
    }

    @Override
    public void onClick(View view) {
        agreementActivity.startActivity(new Intent(agreementActivity, LoginActivity.class));
        agreementActivity.finish();
    }
}
