package com.ixsalia.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;

/**
 * 确认对话框
 * <p/>
 * Title, message, a cancel button on the left and a confirm button on the right. The buttons
 * report to a {@link ConfirmDialogListener}, which may be null.
 * <p/>
 * Modes: 0 plain two-button dialog; 1 and 2 also show a close button in the title bar (used by
 * delete and quit-without-saving prompts); 3 shows the confirm button only; 4 is like 0, except
 * that confirm does not report {@link ConfirmDialogListener#onDismiss()} first.
 */
public class ConfirmDialog extends LayoutDialog {

    /**
     * Button callbacks. Only onConfirm must be written, so a lambda can stand for a listener that
     * only cares about confirmation.
     */
    public interface ConfirmDialogListener {
        /**
         * The confirm (positive) button was pressed.
         */
        void onConfirm();

        /**
         * The cancel (negative) button was pressed.
         */
        default void onCancel() {
        }

        /**
         * The dialog was closed through its close button. Confirm reports it too, just before
         * onConfirm, except in mode 4.
         */
        default void onDismiss() {
        }
    }

    /**
     * Read by the button listeners of this package.
     */
    final int mode;
    /**
     * When true (the default), each button closes the dialog before its callback runs. When
     * false the listener closes it.
     */
    final boolean dismissOnClick;
    ConfirmDialogListener clickListeners;
    /**
     * Holds the message. Its scroll bar is shown once the user touches it.
     */
    ScrollView ss_ScrollView;

    private final TextView titleText;
    private final TextView messageText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private final View buttonDivider;
    private final View closeButton;

    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        this(context, 0, listener);
    }

    public ConfirmDialog(Context context, int mode, ConfirmDialogListener listener) {
        this(context, mode, listener, true);
    }

    public ConfirmDialog(Context context, int mode, ConfirmDialogListener listener, boolean dismissOnClick) {
        super(context, R.layout.dialog_confirm);
        this.mode = mode;
        this.clickListeners = listener;
        this.dismissOnClick = dismissOnClick;

        titleText = mView.findViewById(R.id.confirm_title);
        tvTitle = titleText;
        messageText = mView.findViewById(R.id.confirm_message);
        ss_ScrollView = mView.findViewById(R.id.confirm_scroll);
        confirmButton = mView.findViewById(R.id.confirm_ok);
        cancelButton = mView.findViewById(R.id.confirm_cancel);
        buttonDivider = mView.findViewById(R.id.confirm_button_divider);
        closeButton = mView.findViewById(R.id.confirm_close);

        ss_ScrollView.setVerticalScrollBarEnabled(false);
        ss_ScrollView.setOnTouchListener(new OptionScrollTouchListener(this));
        confirmButton.setOnClickListener(new ModeOptionClickListener(this));
        cancelButton.setOnClickListener(new NegativeClickListener(this));
        closeButton.setOnClickListener(new OptionDismissClickListener(this));

        // The title row stays hidden until a title is set.
        titleText.setVisibility(View.GONE);
        closeButton.setVisibility(mode == 1 || mode == 2 ? View.VISIBLE : View.GONE);
        if (mode == 3) {
            cancelButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.clickListeners = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setContentText(CharSequence message) {
        setMessage(message);
    }

    /**
     * Text of the confirm button, which is the right one, or the only one in mode 3.
     */
    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setPositiveText(CharSequence text) {
        setConfirmText(text);
    }

    public void setPositiveButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setPositiveButton(CharSequence text) {
        setConfirmText(text);
    }

    public void setSureText(CharSequence text) {
        setConfirmText(text);
    }

    public void setSureButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setConfirmButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setOkButton(CharSequence text) {
        setConfirmText(text);
    }

    public void setSingleButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setButtonText(CharSequence text) {
        setConfirmText(text);
    }

    public void setSecondButtonText(CharSequence text) {
        setConfirmText(text);
    }

    /**
     * Text of the cancel button, the left one.
     */
    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setNegativeText(CharSequence text) {
        setCancelText(text);
    }

    public void setNegativeButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setNegativeButton(CharSequence text) {
        setCancelText(text);
    }

    public void setCancelButtonText(CharSequence text) {
        setCancelText(text);
    }

    public void setFirstButtonText(CharSequence text) {
        setCancelText(text);
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getPositiveButton() {
        return confirmButton;
    }

    public TextView getSaveButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getNegativeButton() {
        return cancelButton;
    }

    /**
     * 设置窗口宽度占屏幕的比例
     *
     * @param ratio 取值0~1; other values are ignored
     */
    public void setWidthRatio(double ratio) {
        if (ratio > 0 && ratio <= 1) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (dm.widthPixels * ratio);
            getWindow().setAttributes(params);
        }
    }
}
