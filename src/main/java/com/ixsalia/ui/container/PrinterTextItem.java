/*
 * Holds a row of two TextViews, a left one and a right one, bound by init inside the view inflated
 * from LAYOUT_ID.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PrinterTextItem extends IdViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_printer_text;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> tvRight = new IdViewHolder<>(R.id.item_layout_tv_right);

    public PrinterTextItem(int id) {
        super(id);
    }
}
