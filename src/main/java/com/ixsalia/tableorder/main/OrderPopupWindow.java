/*
 * Popup menu tied to one anchor view, which showAtAnchor displays to that view's right.
 * setItemSelectListener wraps the listener in an ItemClickForwarder so that selections arrive as
 * list positions.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.PopMenu;

import java.util.ArrayList;

public class OrderPopupWindow extends PopMenu {
    View view;

    public OrderPopupWindow(Context context, View view, int PopLayout, int listResouce) {
        super(context, PopLayout, listResouce);
        this.view = view;
    }

    public void showAtAnchor() {
        showAtRight(view);
    }

    public void setItemSelectListener(ArrayList<String> items, ItemSelectListener itemSelectListener) {
        //监听选项单击
        setOnItemClickListener(new ItemClickForwarder(this, itemSelectListener));
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

}
