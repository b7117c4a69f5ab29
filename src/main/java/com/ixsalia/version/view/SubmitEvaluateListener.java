/*
 * Validates and submits an evaluation from DoEvaluateActivity. Without a network it only shows a
 * toast. Otherwise it reads the trimmed feedback and the rating, shows a hint for each missing
 * field, and calls the presenter only when both fields are present.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.NetworkUtils;

class SubmitEvaluateListener implements View.OnClickListener {
    SubmitEvaluateListener(final DoEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean hasError = false;
        String feedback = activity.mFeedback.getText().toString().trim();
        // The cast truncates toward zero, so 3.5 stars becomes 3 and 0.5 becomes 0, which is then
        // rejected.
        int rank = (int) activity.mRanks.getRating();
        if ("".equals(feedback) || (feedback == null)) {
            activity.mFeedbackHint.setVisibility(View.VISIBLE);
            hasError = true;
        }
        if (rank <= 0) {
            activity.mRanksHint.setVisibility(View.VISIBLE);
            hasError = true;
        }
        if (!hasError) {
            activity.mPresenter.submitComment(rank, feedback);
        }
    }

    final DoEvaluateActivity activity;
}
