/*
 * Screen where the user types a reply for a version. onCreate installs a custom title bar whose
 * right button submits through a listener bound to this activity. It binds the feedback text box
 * and builds a ReplyPresenter from the intent's version_id extra. showToast and getCtx fulfil
 * BaseView's contract, and finishAct confirms success and closes the screen.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.presenter.ReplyPresenter;

/**
 * 处理回复信息界面
 */
public class ReplyActivity extends BaseView {
    EditText mEditText;
    ReplyPresenter mPresenter;
    /**
     * Built in a field initializer, so the listener exists before onCreate attaches it to the
     * title button.
     */
    View.OnClickListener if_submit_Lsn = new ReplySubmitClickListener(this);

    private void initComponent() {
        this.mEditText = ((EditText) findViewById(R.id.if_feedback));
    }

    public void finishAct() {
        Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom-title feature must be requested before setContentView, and setFeatureInt can
        // only apply the title layout after the content is set, so this order is required.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.input_feedback);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        TextView txtHead = findViewById(R.id.title_text);
        txtHead.setText("回复");

        Button button_submit = findViewById(R.id.title_right);
        button_submit.setText(R.string.if_submit);

        button_submit.setOnClickListener(this.if_submit_Lsn);

        // Must follow setContentView, or findViewById cannot find the feedback box.
        initComponent();

        this.mPresenter = new ReplyPresenter(this, getIntent().getStringExtra("version_id"));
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
