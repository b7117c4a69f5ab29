/*
 * Launches the upgrade screen: on creation the activity shows its layout, starts that screen and
 * closes itself, and startUpgrade can be called from any Context.
 */
package com.ixsalia.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.pay.config.AppConfig;
import com.ixsalia.infrastructure.R;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

public class UpgradeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_downloader_after_login);
        upgradeAndFinish();
    }

    private void upgradeAndFinish(){
        startUpgrade(this);
        // Finishing right after startActivity removes this activity, so going back from the
        // upgrade screen skips it.
        finish();
    }

    public static void startUpgrade(Context context){
        Intent intent = new Intent();
        // Any one of the six AppConfig edition flags being true selects
        // UpgradeAndEvaluationActivity; only when all are false does UpgradeAndEvaluate open.
        if (
                (AppConfig.getInstance().isMarketVersion())
                        || (AppConfig.getInstance().isPartnerVersion())
                        || (AppConfig.getInstance().isOemVersion())
                        || (AppConfig.getInstance().isOverseasVersion())
                        || (AppConfig.getInstance().isTrialVersion())
                        || (AppConfig.getInstance().isCustomVersion())) {
            intent.setClass(context, UpgradeAndEvaluationActivity.class);
        } else {
            intent.setClass(context, UpgradeAndEvaluate.class);
        }
        context.startActivity(intent);
    }
}
