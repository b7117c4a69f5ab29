/*
 * Click handler that opens IPhoneIntro with an explicit intent, using the fragment's host activity
 * as context and starting it through the fragment.
 */
package com.ixsalia.tableorder.ordertool;

import android.content.Intent;
import android.view.View;

class IPhoneIntroLauncher implements View.OnClickListener {
    final MealOrderDownloadFragment fragment;

    IPhoneIntroLauncher(MealOrderDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent iphoneThread = new Intent();
        iphoneThread.setClass(fragment.getActivity(), IPhoneIntro.class);
        fragment.startActivity(iphoneThread);
    }
}
