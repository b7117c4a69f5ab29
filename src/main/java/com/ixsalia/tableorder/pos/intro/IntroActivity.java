/*
 * Builds the onboarding slides by app variant and, when the intro is done, opens login and closes
 * itself. The main variant gets four slides, the second and third variants three, and any other
 * variant two, whose icon slide shows the mobile-site icon and label only when a resource flag is
 * set.
 */
package com.ixsalia.tableorder.pos.intro;

import android.content.Intent;
import android.os.Bundle;

import app.pay.config.AppConfig;

import com.ixsalia.intro.IntroSlideFragment;
import com.ixsalia.intro.IntroIconSlideFragment;
import com.ixsalia.intro.appintro.AppIntro2;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

public class IntroActivity extends AppIntro2 {

    @Override
    public void initSlides(Bundle savedInstanceState) {
        // Checked first, so a build reporting the main variant always takes this four-slide
        // branch.
        if (AppConfig.getInstance().isMainVariant()) {
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_1));
            addSlide(IntroIconSlideFragment.newInstance("", "", R.drawable.intro_2, R.drawable.pos_mobile_website, getString(R.string.intro_qrcode_label)));
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_3));
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_4));
        }else if (AppConfig.getInstance().isMainVariant() || AppConfig.getInstance().isSecondVariant() || AppConfig.getInstance().isThirdVariant()){
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_1));
            addSlide(IntroIconSlideFragment.newInstance("", "", R.drawable.intro_2, R.drawable.pos_mobile_website, getString(R.string.intro_qrcode_label)));
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_3));
        }else{
            addSlide(IntroSlideFragment.newInstance("", "", R.drawable.intro_1));
            boolean showAllMobileVersion = getResources().getBoolean(R.bool.show_all_mobile_version);
            String introLabel = "";
            int introIcon = 0;
            // With the flag off, the icon slide gets icon 0 and an empty label.
            if (showAllMobileVersion) {
                introIcon = R.drawable.pos_mobile_website;
                introLabel = getString(R.string.intro_qrcode_label);
            }
            addSlide(IntroIconSlideFragment.newInstance("", "", R.drawable.intro_2, introIcon, introLabel));
        }
    }

    @Override
    public void onIntroDone() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the intro from the back stack, so pressing back in login does not
        // return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.onActivityResumed(this);
    }
}
