/*
 * Dialog for editing SMS text. The constructor picks a template by type as the starting hint, and
 * show puts the current hint into the editor fully selected. Each edit restyles the trimmed text,
 * stores it as the new hint and reports it to the listener, so the last edit returns on the next
 * show. Both buttons only close the dialog.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.vip.R;

public class SmsEditDialog extends LayoutDialog implements TextWatcher, View.OnClickListener {
    private final TextView tvContentLength;
    private final EditText edContent;

    private final TextView tvCanal;

    private final TextView tvSure;
    /**
     * Called in afterTextChanged with no null check, so it must be set before show, whose setText
     * already fires that callback.
     */
    private OnContentChangedListener mListener;
    /**
     * Text placed in the editor on show; it stays null until a template or an edit sets it.
     */
    private SpannableStringBuilder hint;
    private final Context mContext;
    private int maxLength;

    public SmsEditDialog(ActivityRoot context,int type) {
        super(context, R.layout.dialog_edit_sms);
        applyTopStyle();

        mContext = context;
        tvContentLength = mView.findViewById(R.id.tv_sms_content_length);
        edContent = mView.findViewById(R.id.ed_sms_content);
        tvCanal = mView.findViewById(R.id.tv_canal);
        tvSure = mView.findViewById(R.id.tv_sure);
        // Type 0 uses the marketing template and 1 the birthday-wishes one; any other value leaves
        // the hint null.
        if(type == 0)
            setHint(getSpannableStringBuilder(mContext.getString(R.string.vip_marketing_sms_content_template)));
        else if(type == 1)
            setHint(getSpannableStringBuilder(mContext.getString(R.string.vip_birthday_wishes_sms_content_template)));
        setListener();
    }

    @Nullable
    private SpannableStringBuilder currentHint(){
        return getHint();
    }

    private void setHint(SpannableStringBuilder hint) {
        this.hint = hint;
    }

    private SpannableStringBuilder getHint() {
        return hint;
    }

    private String shopName = "";

    /**
     * Wraps the whole string in one brown foreground span, from index 0 to its length.
     */
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String Hint) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Hint);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pos_text_brown)), 0, Hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void setListener() {
        edContent.addTextChangedListener(this);
        tvContentLength.setOnClickListener(this);
        tvCanal.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public interface OnContentChangedListener {
        void onContentChanged(String content, int maxLength);
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        currentHint();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the editor rather than s and trims it: "  Hi " becomes "Hi", so the counter shows
        // 2.
        String inputData = edContent.getText().toString().trim();
        tvContentLength.setText(inputData.length() + "");
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(inputData);
        setHint(spannableStringBuilder);
        int length = spannableStringBuilder.toString().length();
        // The second argument is the trimmed length, not maxLength.
        mListener.onContentChanged(getHint().toString(), inputData.length());

    }

    /**
     * A click on tvContentLength also lands here but matches neither id, so it does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_canal) {
            cancel();
        } else if (id == R.id.tv_sure) {
            cancel();
        }
    }

    @Override
    public void show() {
        edContent.requestFocus();
        SpannableStringBuilder hint = currentHint();
        // This fires afterTextChanged, which stores the trimmed, restyled copy back as the hint.
        edContent.setText(hint);
        // Selecting everything lets the first keystroke replace the whole template.
        edContent.selectAll();
        super.show();
    }
}
