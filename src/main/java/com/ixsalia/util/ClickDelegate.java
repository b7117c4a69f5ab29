package com.ixsalia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Click listener for a whole row that hands the click on to one view inside it (the response
 * view). An EditText response view takes the focus, with the cursor at the end and, unless turned
 * off, the soft keyboard shown; any other response view toggles its selected state, which is how
 * the switch icons of the setting screens work. Subclasses react in onPostClick, and a callback
 * can be told the new state.
 */
public class ClickDelegate implements View.OnClickListener {

    /**
     * Told after a click was handed to the response view; isClicked is its new selected state.
     */
    public interface OnClickCallback {
        void onClicked(View view, boolean isClicked);
    }

    protected final Context mContext;
    protected final View responseView;
    private final boolean showSoftInput;
    private OnClickCallback clickCallback;

    public ClickDelegate(Context context, View responseView) {
        this(context, responseView, true);
    }

    /**
     * @param showSoftInput false keeps the soft keyboard hidden when an EditText takes the focus,
     *                      for screens that have their own keypad.
     */
    public ClickDelegate(Context context, View responseView, boolean showSoftInput) {
        this.mContext = context;
        this.responseView = responseView;
        this.showSoftInput = showSoftInput;
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        if (responseView == null) {
            return;
        }
        if (shouldIntercept(v, responseView)) {
            return;
        }
        if (responseView instanceof EditText) {
            EditText editText = (EditText) responseView;
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
            if (showSoftInput && mContext != null) {
                InputMethodManager imm =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else {
            responseView.setSelected(!responseView.isSelected());
        }
        if (clickCallback != null) {
            clickCallback.onClicked(responseView, responseView.isSelected());
        }
        onPostClick(v, responseView);
    }

    /**
     * Returning true drops the click before the response view sees it. By default a click is
     * dropped while the response view is disabled.
     */
    protected boolean shouldIntercept(View clickView, View responseView) {
        return !responseView.isEnabled();
    }

    /**
     * Runs after the response view has handled the click.
     */
    protected void onPostClick(View clickView, View responseView) {
    }
}
