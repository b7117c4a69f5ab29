package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the POS's full-screen form dialogs. setContentView keeps the layout as mLayout and binds
 * it in order: initViews (find the views), getListeners (wire them), initialData (fill them).
 * Subclasses register their inputs, and the last one focused is the current one.
 */
public abstract class PosDialogBase extends Dialog {
    public final Context mContext;
    protected View mLayout;
    protected EditText currentEditText;

    public PosDialogBase(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mLayout = view;
        initViews(view);
        getListeners();
        initialData();
    }

    protected void initViews(View view) {
    }

    protected void getListeners() {
    }

    protected void initialData() {
    }

    /** Makes editText the current input. */
    protected void registerEditText(EditText editText) {
        currentEditText = editText;
    }

    public void setCurrentEditText(EditText editText) {
        currentEditText = editText;
    }

    /** Shows (true) or hides the soft keyboard for the current input. */
    public void setSoftInputShown(boolean shown) {
        if (currentEditText == null) {
            return;
        }
        InputMethodManager input = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (shown) {
            input.showSoftInput(currentEditText, 0);
        } else {
            input.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
        }
    }
}
