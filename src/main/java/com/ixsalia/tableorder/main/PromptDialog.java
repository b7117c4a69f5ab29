/*
 * Shows a message dialog with one confirm button. It is not cancelable, so the back key and
 * outside taps do not close it, but the button does; getMiddleLayout lets callers add their own
 * views.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

public class PromptDialog extends LayoutDialog {
    public PromptDialog(Context activity){
        super(activity, R.layout.pos_prompt_dialog);
        mView.findViewById(R.id.sure).setOnClickListener(new PromptDialogSureListener(this));
        setCancelable(false);
    }

    public ViewGroup getMiddleLayout(){
        return (ViewGroup) mView.findViewById(R.id.middle);
    }


    /**
     * Resolves the string resource through the dialog's activity and delegates to the text
     * variant.
     */
    public void setMessage(@StringRes int id){
        setMessage(mActivity.getText(id));
    }

    public void setMessage(CharSequence text){
        ((TextView)mView.findViewById(R.id.message)).setText(text);
    }
}
