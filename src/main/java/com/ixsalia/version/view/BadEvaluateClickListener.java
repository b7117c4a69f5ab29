/*
 * Handles a tap on the bad-rating button of one evaluation row. It swaps the pair so bad shows as
 * chosen and good becomes tappable again. It then stores "BAD" in that row's map and saves the
 * whole list under the current version. Last, it opens a feedback dialog bound to this row and the
 * list.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Button;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.FeedbackDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class BadEvaluateClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate.EvaluateListAdapter adapter;
    final Button badButton;
    final Button goodButton;
    final int position;

    BadEvaluateClickListener(LegacyUpgradeAndEvaluate.EvaluateListAdapter adapter
            , Button badButton, Button goodButton, int position) {
        this.adapter = adapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        badButton.setText(R.string.pos_upgrade_ever_bad_evaluate);// 差评
        badButton.setTextColor(adapter.activity.getResources().getColor(R.color.member_list_item_min));
        goodButton.setText(R.string.pos_upgrade_good_evaluate);// 好评
        goodButton.setTextColor(adapter.activity.getResources().getColor(R.color.black));
        // Disabling bad while re-enabling good keeps the pair toggling, so only a switch to good
        // can follow until the row is redrawn.
        badButton.setClickable(false);
        goodButton.setClickable(true);
        // The map is changed before saving, so the saved list and the dialog both already carry
        // this rating.
        adapter.items.get(position).put("evaluate", "BAD");
        IxsaliaPreferenceManager sPM = new IxsaliaPreferenceManager(adapter.activity);
        sPM.saveEvaluations(sPM.getVersion(), adapter.items);
        sPM.close();
        FeedbackDialog sDialog = new FeedbackDialog(adapter.activity, com.ixsalia.infrastructure.R.style.pos_dialog, com.ixsalia.infrastructure.R.layout.pos_feedback_dialog, position, adapter.items, "BAD");//如果选择差评，弹出对话框，让用户输入选择的理由
        sDialog.show();
    }
}
