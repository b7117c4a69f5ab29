package com.ixsalia.ui.dialog;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

/**
 * 选择弹窗：a {@link ChoiceDialog} whose taps go to an {@link AdapterView.OnItemClickListener}
 * and leave it open.
 */
public class ItemClickChoiceDialog extends ChoiceDialog {

    public ItemClickChoiceDialog(Context context) {
        super(context);
        // The popup's own listeners, which act as ChoiceDialog's do.
        ss_listview.setOnTouchListener(new ListPopupTouchListener(this));
        mView.findViewById(com.ixsalia.infrastructure.R.id.choice_cancel).setOnClickListener(new ListPopupCancelClickListener(this));
    }

    /** Lists these choices; a tap on one goes to listener with its position. */
    public void setItems(List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items.toArray(new String[0]));
        ss_listview.setOnItemClickListener(listener);
    }
}
