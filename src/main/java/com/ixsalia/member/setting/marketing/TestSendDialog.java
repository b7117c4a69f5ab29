package com.ixsalia.member.setting.marketing;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.vip.R;

/** A test send of the marketing message: the phone numbers (comma-separated) typed, then send. */
public class TestSendDialog extends LayoutDialog {
    private final EditText phones;

    public TestSendDialog(Context context, OnSendClickListener listener) {
        super(context, R.layout.dialog_test_send_sms);
        phones = findViewById(R.id.et_test_phones);
        findViewById(R.id.tv_test_send).setOnClickListener(listener::onClick);
        findViewById(R.id.tv_test_cancel).setOnClickListener(v -> dismiss());
    }

    /** The numbers typed, without blanks. */
    public String getEditText() {
        return phones.getText().toString().replace(" ", "").trim();
    }

    public interface OnSendClickListener {
        void onClick(View view);
    }
}
