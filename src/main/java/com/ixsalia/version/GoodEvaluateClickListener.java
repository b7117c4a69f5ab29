/*
 * Handles the "good" rating, mirroring the bad-rating handler. It flips the buttons so only the
 * bad one stays clickable and writes "GOOD" into the row map. It then saves all rows under the
 * current version and submits the rating at once with the row's "feature" value, without opening a
 * feedback dialog.
 */
package com.ixsalia.version;

import android.view.View;
import android.widget.Button;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.UpgradeUtil;

class GoodEvaluateClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate.EvaluateAdapter evaluateAdapter;
    final Button badButton;
    final Button goodButton;
    final int position;

    GoodEvaluateClickListener(UpgradeAndEvaluate.EvaluateAdapter evaluateAdapter, Button badButton, Button goodButton, int position) {
        this.evaluateAdapter = evaluateAdapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        badButton.setText(R.string.pos_upgrade_bad_evaluate);
        badButton.setTextColor(evaluateAdapter.upgradeAndEvaluate.getResources().getColor(R.color.black));
        goodButton.setText(R.string.pos_upgrade_ever_good_evaluate);
        goodButton.setTextColor(evaluateAdapter.upgradeAndEvaluate.getResources()
                .getColor(R.color.member_list_item_min));
        goodButton.setClickable(false);
        badButton.setClickable(true);
        evaluateAdapter.items.get(position).put("evaluate", "GOOD");
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(evaluateAdapter.upgradeAndEvaluate);
        lpm.saveEvaluations(lpm.getVersion(),
                evaluateAdapter.items);
        lpm.close();
        // No dialog collects text on this path, so the localized good-rating label serves as the
        // feedback text and the second argument is null.
        UpgradeUtil.submitEvaluation(evaluateAdapter.upgradeAndEvaluate, null,
                evaluateAdapter.items.get(position).get("feature"), "GOOD",
                evaluateAdapter.upgradeAndEvaluate.getString(R.string.pos_upgrade_good_evaluate));
    }
}
