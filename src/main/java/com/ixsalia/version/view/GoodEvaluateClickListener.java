/*
 * Handles a tap on the good button of one evaluation row, the counterpart of the bad-rating
 * listener. It marks good as chosen and disables it, re-enables bad, writes "GOOD" into the row's
 * map and saves the full list for the current version. It then sends the rating for the row's
 * feature to the server.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Button;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.UpgradeUtil;

class GoodEvaluateClickListener implements View.OnClickListener {
    final Button badButton;
    final Button goodButton;
    final LegacyUpgradeAndEvaluate.EvaluateListAdapter adapter;
    final int position;

    GoodEvaluateClickListener(LegacyUpgradeAndEvaluate.EvaluateListAdapter adapter
            , Button badButton, Button goodButton, int position) {
        this.adapter = adapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        badButton.setText(R.string.pos_upgrade_bad_evaluate);// 差评
        badButton.setTextColor(adapter.activity.getResources().getColor(R.color.black));
        goodButton.setText(R.string.pos_upgrade_ever_good_evaluate);// 好评
        goodButton.setTextColor(adapter.activity.getResources().getColor(R.color.member_list_item_min));
        goodButton.setClickable(false);
        badButton.setClickable(true);
        // Updated before the save, so the saved list already holds the new rating.
        adapter.items.get(position).put("evaluate", "GOOD");
        IxsaliaPreferenceManager sPM = new IxsaliaPreferenceManager(adapter.activity);
        sPM.saveEvaluations(sPM.getVersion(), adapter.items);
        sPM.close();
        //此处需要进行数据上传，告诉服务器，用户给出了好评
        UpgradeUtil.submitEvaluation(adapter.activity, null, adapter.items.get(position).get("feature"), "GOOD", adapter.activity.getString(R.string.pos_upgrade_good_evaluate));
    }
}
