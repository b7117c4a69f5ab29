/*
 * Handles the feedback dialog's submit click, reading the dialog's fields directly. The text is
 * checked first, then the network. After that the selected feature, the contact and the text go to
 * UpgradeUtil.submitFeedback together with the dialog's handler. Last, the soft keyboard is hidden
 * and the dialog dismissed.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.UpgradeUtil;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackDialog feedbackDialog;

	FeedbackSubmitListener(FeedbackDialog feedbackDialog) {
		this.feedbackDialog = feedbackDialog;
	}

	@Override
	public void onClick(View v) {
		String feedbackContent = feedbackDialog.et_content.getText().toString().trim();
		// The text is trimmed before this test, so whitespace-only input counts as empty and the
		// dialog stays open.
		if (("".equals(feedbackContent)) || (feedbackContent == null)) {
			Toast.makeText(feedbackDialog.mContext, feedbackDialog.mContext.getString(R.string.pos_upgrade_please_enter_the_feedback_content), 1000).show();
			return;
		}
		// Without a network the dialog closes and nothing is submitted.
		if (!NetworkUtils.isNetworkAvailable(feedbackDialog.mContext)) {
			Toast.makeText(feedbackDialog.mContext, feedbackDialog.mContext.getString(R.string.pos_upgrade_network_err), 1000).show();
			feedbackDialog.dismiss();
			return;
		}
		// Each featureList entry is a map read under the "feature" key, so selectedFeatureIndex
		// must be within the list.
		String mFeature = feedbackDialog.featureList.get(feedbackDialog.selectedFeatureIndex).get("feature");
		String mFeedbackContent = feedbackDialog.et_content.getText().toString().trim();
		UpgradeUtil.submitFeedback(feedbackDialog.mContext, feedbackDialog.handler, mFeature, feedbackDialog.contact, mFeedbackContent);
		// peekDecorView can return null before the window's decor exists; there is then no window
		// token to hide the keyboard from.
		View view = feedbackDialog.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) feedbackDialog.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		feedbackDialog.dismiss();
	}
}
