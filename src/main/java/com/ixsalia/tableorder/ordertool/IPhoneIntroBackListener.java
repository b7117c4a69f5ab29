/*
 * Click handler that finishes the IPhoneIntro activity it was built with, returning to the
 * previous screen.
 */
package com.ixsalia.tableorder.ordertool;

import android.view.View;

class IPhoneIntroBackListener implements android.view.View.OnClickListener {
    final IPhoneIntro intro;

    IPhoneIntroBackListener(IPhoneIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        intro.finish();
    }
}
