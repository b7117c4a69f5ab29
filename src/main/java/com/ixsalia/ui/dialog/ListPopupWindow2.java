package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

import java.util.List;

/**
 * 选择弹窗：a title over a list of choices and a cancel button. A tap on a choice goes to the
 * listener given with the choices; the list shows its scroll bar once it is touched.
 */
public class ListPopupWindow2 extends Dialog {
    final ListView ss_listview;
    private final TextView tvTitle;

    public ListPopupWindow2(Context context) {
        super(context);
        setContentView(R.layout.list_popup_window2);
        tvTitle = findViewById(R.id.ss_title);
        ss_listview = findViewById(R.id.ss_listview);
        ss_listview.setOnTouchListener(new ListPopupTouchListener(this));
        findViewById(R.id.ss_cancel).setOnClickListener(new ListPopupCancelClickListener(this));
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    /** Lists these choices; a tap on one goes to listener with its position. */
    public void setItems(List<String> items, AdapterView.OnItemClickListener listener) {
        ss_listview.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        ss_listview.setOnItemClickListener(listener);
    }
}
