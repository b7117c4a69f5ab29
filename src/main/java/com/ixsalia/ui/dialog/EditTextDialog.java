/*
 * Top-anchored, full-width dialog for editing text, with a live length counter and cancel and
 * confirm buttons. setContent supplies the starting text, which show loads into the EditText with
 * everything selected. Each text change trims the text, updates the counter and keeps a
 * brown-colored copy in hint. Confirm hands that copy, as a string, to the EditConfirmListener.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

public class EditTextDialog extends LayoutDialog implements TextWatcher, View.OnClickListener {


    private final TextView cancelButton;
    private final TextView sureButton;
    private final TextView lengthText;
    private final EditText editText;
    private final Context mContext;
    @Nullable
    private SpannableStringBuilder getContentSpan() {
        return getContent();
    }

    private SpannableStringBuilder content;
    private SpannableStringBuilder hint;

    private void setHint(SpannableStringBuilder hint) {
        this.hint = hint;
    }
    private SpannableStringBuilder getHint() {
        return hint;
    }

    public interface EditConfirmListener {

        void onEditConfirmed(String sequence, int nBeginSelection);
    }

    public void setOnEditConfirmListener(EditConfirmListener listener) {

        mListener = listener;
    }


    private EditConfirmListener mListener;

    private void setListener() {
        editText.addTextChangedListener(this);
        lengthText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }

    public EditTextDialog(Activity activity) {
        super(activity, R.layout.dialog_edit);
        // Anchors the window to the top at full width with the top animation style.
        applyTopStyle();
        this.mContext = activity;

        lengthText= mView.findViewById(R.id.tv_content_length);
        editText=mView.findViewById(R.id.ed_content);
        cancelButton = mView.findViewById(R.id.tv_canal);
        sureButton = mView.findViewById(R.id.tv_sure);
        setListener();

    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        getContentSpan();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The counter shows the trimmed length, so "  ab " shows 2. hint keeps that trimmed text
        // for the confirm button.
        String content =  editText.getText().toString().trim();

        lengthText.setText(""+content.length());

        setHint(getSpannableStringBuilder(content));


    }

   /**
    * Returns this so content can be set and the dialog shown in one chain.
    */
   public EditTextDialog setContent(SpannableStringBuilder builder) {
       content = builder;

       return this;

    }
    public SpannableStringBuilder getContent() {
        return content;
    }


    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String content) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        // The span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps characters later inserted
        // at either edge out of the color.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pos_text_brown)), 0
                , content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on the length counter match neither id and do nothing.
        if (id == R.id.tv_canal) {
            cancel();
        } else if (id == R.id.tv_sure) {
            // Sends the trimmed, last-typed text and the length of the builder given to
            // setContent, then closes.
            mListener.onEditConfirmed(getHint().toString(), content.length());
            cancel();
        }
    }

    @Override
    public void show() {
        editText.requestFocus();
        SpannableStringBuilder spannable = getContentSpan();
        // setText fires afterTextChanged through the watcher added in the constructor. hint and
        // the counter therefore reflect the content even if the user types nothing.
        editText.setText(spannable);
         // Selecting everything lets the first keystroke replace the old content.
         editText.selectAll();
        super.show();
    }
}
