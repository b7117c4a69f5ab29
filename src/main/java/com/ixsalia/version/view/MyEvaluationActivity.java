package com.ixsalia.version.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.replydetail.ReplyDetail;
import com.ixsalia.version.presenter.MyEvaluationPresenter;
import com.ixsalia.version.ui.ReplyPageLoader;

import retrofit2.Callback;

/**
 * The user's own comment on one version (extra "version_id") with the replies to it, a few at a
 * time, more of them loaded on demand (LoadMoreReplyClickListener); the title's button opens
 * ReplyActivity for that version. The comment is loaded again whenever the screen shows.
 */
public class MyEvaluationActivity extends BaseView {
    String version_id;
    TextView mTopic;
    RatingBar mRating;
    ListView mReplies;
    View mMoreReplies;
    MyEvaluationPresenter mPresenter;
    /** Message 1 closes the screen (a failed page of replies, ProcessFailRunnable). */
    final Handler mHandler = new FinishMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.version_my_evaluation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.version_my_evaluation);
        TextView reply = findViewById(R.id.title_right);
        reply.setText(R.string.version_reply);
        version_id = getIntent().getStringExtra("version_id");
        reply.setOnClickListener(v -> startActivity(new Intent(this, ReplyActivity.class).putExtra("version_id", version_id)));
        mTopic = findViewById(R.id.my_topic);
        mRating = findViewById(R.id.my_rating);
        mReplies = findViewById(R.id.my_replies);
        mMoreReplies = findViewById(R.id.more_replies);
        mPresenter = new MyEvaluationPresenter(this, version_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadMyEvaluation();
    }

    public void setMyTopic(ReplyDetail detail) {
        mTopic.setText(detail.content);
        mRating.setRating(detail.rating == null ? 0 : Float.parseFloat(detail.rating));
        ReplyPageLoader replies = new ReplyPageLoader(this, detail.replies, null, version_id, false);
        replies.setTotalCount(detail.totalReplyAmount);
        mReplies.setAdapter(replies);
        setListViewHeight(mReplies);
        mMoreReplies.setTag("" + detail.topicId);
        mMoreReplies.setVisibility(replies.getRemainingCount() > 0 ? View.VISIBLE : View.GONE);
        mMoreReplies.setOnClickListener(new LoadMoreReplyClickListener(this, replies, mMoreReplies));
    }

    /** The next page of replies to the topic. */
    void loadMoreReply(Callback<ApiResponse> callback, String topicId, String page) {
        mPresenter.loadMoreReply(callback, topicId, page);
    }

    /** Sizes the list to all its rows, so the replies show under the comment in full. */
    void setListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    /** No comment of this user on the version: nothing to show. */
    public void finishAct() {
        finish();
    }
}
