package com.ixsalia.version.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.model.ReplyItem;
import com.ixsalia.version.model.replydetail.ReplyDetail;
import com.ixsalia.version.presenter.MyEvaluationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comment on one version (extra "version_id") with the replies to it; the title's
 * button opens ReplyActivity for that version. The comment is loaded again whenever the screen shows.
 */
public class MyEvaluationActivity extends BaseView {
    String version_id;
    TextView mTopic;
    RatingBar mRating;
    ListView mReplies;
    MyEvaluationPresenter mPresenter;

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
        List<String> rows = new ArrayList<>();
        if (detail.replies != null) {
            for (ReplyItem item : detail.replies) {
                rows.add(item.user + " : " + item.content);
            }
        }
        mReplies.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** No comment of this user on the version: nothing to show. */
    public void finishAct() {
        finish();
    }
}
