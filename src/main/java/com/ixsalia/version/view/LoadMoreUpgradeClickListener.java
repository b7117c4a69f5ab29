/*
 * Applies the same load-more pattern to the upgrade topic list. Guarded by isLoading, it reveals
 * topics the adapter already holds hidden. It then asks the presenter for the adapter's current
 * page for the given feature and hands itself to an UpgradeCallback.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.version.ui.TopicAdapter;

class LoadMoreUpgradeClickListener implements View.OnClickListener {
    final UpgradeAndEvaluationActivity activity;
    boolean hasMore;
    boolean isLoading;
    final TopicAdapter pageLoader;
    final TextView footerText;
    final String feature;

    LoadMoreUpgradeClickListener(UpgradeAndEvaluationActivity activity, TopicAdapter pageLoader, TextView footerText, String feature) {
        this.activity = activity;
        this.pageLoader = pageLoader;
        this.footerText = footerText;
        this.feature = feature;
        this.hasMore = true;
        this.isLoading = false;
    }

    @Override
    public void onClick(View v) {
        if (isLoading) {
            Toast.makeText(activity, "加载中", Toast.LENGTH_SHORT).show();
        } else {
            isLoading = true; // 加载中

            // hasMore records only whether hidden topics existed at tap time; with zero hidden it
            // becomes false, yet the request is still sent.
            if (pageLoader.getHiddenCount() > 0) {
                this.hasMore = true;
                pageLoader.revealHiddenTopics();
            } else {
                this.hasMore = false;
            }
            // The page is read after revealing, then requested for the version named by feature.
            activity.mPresenter.requestUpgrade(new UpgradeCallback(this), pageLoader.getPage(), feature);
        }
    }
}
