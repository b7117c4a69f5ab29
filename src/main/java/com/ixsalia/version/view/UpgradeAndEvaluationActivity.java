package com.ixsalia.version.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.model.version.TopicSummaryResponse;
import com.ixsalia.version.ui.TopicAdapter;
import com.ixsalia.version.presenter.UpgradeAndEvaluationPresenter;

import java.util.List;

/**
 * Evaluations of the current and the previous version (UpgradeActivity opens it in the market,
 * partner, OEM, overseas, trial and custom editions): each version's average mark and number of
 * comments, and a button that writes the user's comment (DoEvaluateActivity) or, once written,
 * shows it (MyEvaluationActivity); below, the comments on the current version with their replies
 * (TopicAdapter), more of them loaded on demand (LoadMoreUpgradeClickListener). The state is asked
 * for again whenever the screen shows.
 */
public class UpgradeAndEvaluationActivity extends BaseView {
    public UpgradeAndEvaluationPresenter mPresenter;
    TextView mCurVersion, mPrevVersion;
    Button mCurComment, mPrevComment;
    List<TopicSummaryResponse> versions;
    ListView mTopics;
    TextView mMoreTopics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.version_upgrade_evaluation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.version_evaluation);
        Button close = findViewById(R.id.title_right);
        close.setText(R.string.version_close);
        close.setOnClickListener(v -> finish());
        mCurVersion = findViewById(R.id.cur_version);
        mPrevVersion = findViewById(R.id.prev_version);
        mCurComment = findViewById(R.id.cur_comment);
        mPrevComment = findViewById(R.id.prev_comment);
        mTopics = findViewById(R.id.cur_topics);
        mMoreTopics = findViewById(R.id.more_topics);
        mPresenter = new UpgradeAndEvaluationPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.initData();
    }

    public void showVersions(List<TopicSummaryResponse> versions) {
        this.versions = versions;
        mCurVersion.setText(describe(versions.get(0)));
        if (versions.size() > 1) {
            mPrevVersion.setText(describe(versions.get(1)));
            mPrevVersion.setVisibility(View.VISIBLE);
        } else {
            mPrevVersion.setVisibility(View.GONE);
            mPrevComment.setVisibility(View.GONE);
        }
        showTopics(versions.get(0));
    }

    /** The first page of the version's comments, three shown; the footer asks for more. */
    private void showTopics(TopicSummaryResponse version) {
        String versionId = "" + version.version;
        TopicAdapter topics = new TopicAdapter(this, version.pages == null || version.pages.isEmpty() ? null
                : version.pages.get(0).topics, new VersionApi(), versionId, 1);
        topics.setTotalCount(version.totalTopicAmount);
        mTopics.setAdapter(topics);
        mMoreTopics.setVisibility(topics.getRemainingCount() > 0 ? View.VISIBLE : View.GONE);
        mMoreTopics.setOnClickListener(new LoadMoreUpgradeClickListener(this, topics, mMoreTopics, versionId));
    }

    private String describe(TopicSummaryResponse version) {
        return getString(R.string.version_summary, String.valueOf(version.version),
                version.averageMarks == null ? "-" : version.averageMarks, version.totalTopicAmount);
    }

    public void setCurCommentBtn() {
        commentButton(mCurComment, versions.get(0), DoEvaluateActivity.class, R.string.version_write_comment);
    }

    public void setCurMyCommentBtn() {
        commentButton(mCurComment, versions.get(0), MyEvaluationActivity.class, R.string.version_my_evaluation);
    }

    public void setPrevCommentBtn() {
        commentButton(mPrevComment, versions.get(1), DoEvaluateActivity.class, R.string.version_write_comment);
    }

    public void setPrevMyCommentBtn() {
        commentButton(mPrevComment, versions.get(1), MyEvaluationActivity.class, R.string.version_my_evaluation);
    }

    private void commentButton(Button button, TopicSummaryResponse version, Class<?> screen, int text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> startActivity(new Intent(this, screen)
                .putExtra("FROM", DoEvaluateActivity.FROM_COMMENT)
                .putExtra("version_id", "" + version.version)));
    }
}
