/*
 * Screen for writing a rating and feedback text for a version. onCreate sets up a custom title bar
 * whose right button submits, finds the rating and feedback widgets, and reads FROM and version_id
 * from the Intent before building DoEvaluatePresenter. When the server accepts the comment,
 * onCommentDone either just closes the screen or, for feedback, thanks the user and opens
 * MyEvaluationActivity for the same version.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.presenter.DoEvaluatePresenter;

public class DoEvaluateActivity extends BaseView {

    public static final int FROM_COMMENT = 1;
    public static final int FROM_FEEDBACK = 2;
    String version_id;
    EditText mFeedback;
    View mRanksHint, mFeedbackHint;
    RatingBar mRanks;
    /**
     * Taken from the FROM extra. It defaults to 0, which matches neither constant, so
     * onCommentDone then leaves the screen open.
     */
    int mFrom;
    DoEvaluatePresenter mPresenter;

    View.OnClickListener if_submit_Lsn = new SubmitEvaluateListener(this);

    private void initComponent() {
        mFeedback = findViewById(R.id.if_feedback);
        mRanksHint = findViewById(R.id.ranksHint);
        mFeedbackHint = findViewById(R.id.feedbackHint);
        mRanks = findViewById(R.id.ranks);
    }

    public void onCommentDone() {
        if (FROM_COMMENT == mFrom) {
            finish();
        } else if (FROM_FEEDBACK == mFrom) {
            showToast(getString(R.string.pos_upgrade_thanks_for_your_feedback));
            Intent mIntent=new Intent(this,MyEvaluationActivity.class);
            mIntent.putExtra("version_id",version_id);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // Android to apply the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.version_do_evaluate);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.pos_submit_title);

        ((TextView) findViewById(R.id.title_text)).setText("写评论");
        Button mSubmitButton = findViewById(R.id.title_right);
        mSubmitButton.setText(R.string.if_submit);
        mSubmitButton.setOnClickListener(if_submit_Lsn);

        initComponent();
        mFrom = getIntent().getIntExtra("FROM", 0);
         version_id = getIntent().getStringExtra("version_id");
        // Built last because its constructor reads Resources through getCtx and needs the
        // version_id read just above.
        mPresenter = new DoEvaluatePresenter(this,version_id);
    }

    @Override
    public void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getCtx() {
        return this;
    }

}
