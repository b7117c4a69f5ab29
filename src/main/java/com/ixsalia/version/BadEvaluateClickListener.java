/*
 * Handles a tap on the "bad" rating for one row of the evaluation list. It swaps both buttons'
 * text and colours so that only the good button stays clickable, and records "BAD" in that row's
 * map. It then saves every row under the current version through a new preference manager and
 * opens a feedback dialog for the row.
 */
package com.ixsalia.version;

import android.view.View;
import android.widget.Button;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.FeedbackDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class BadEvaluateClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate.EvaluateAdapter evaluateAdapter;
    final Button badButton;
    final Button goodButton;
    final int position;

    BadEvaluateClickListener(UpgradeAndEvaluate.EvaluateAdapter evaluateAdapter, Button badButton, Button goodButton, int position) {
        this.evaluateAdapter = evaluateAdapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        badButton.setText(R.string.pos_upgrade_ever_bad_evaluate);
        badButton.setTextColor(evaluateAdapter.upgradeAndEvaluate.getResources()
                .getColor(R.color.member_list_item_min));
        goodButton.setText(R.string.pos_upgrade_good_evaluate);
        goodButton.setTextColor(evaluateAdapter.upgradeAndEvaluate.getResources().getColor(R.color.black));
        badButton.setClickable(false);
        goodButton.setClickable(true);
        // The row map is changed in place before the save, so the list passed to saveEvaluations
        // already holds this rating.
        evaluateAdapter.items.get(position).put("evaluate", "BAD");

        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(evaluateAdapter.upgradeAndEvaluate);
        lpm.saveEvaluations(lpm.getVersion(),
                evaluateAdapter.items);
        // A new manager is made on each click and closed as soon as the save returns.
        lpm.close();

        new FeedbackDialog(evaluateAdapter.upgradeAndEvaluate, R.style.pos_dialog,
                R.layout.pos_feedback_dialog, position,
                evaluateAdapter.items, "BAD").show();
    }
}
