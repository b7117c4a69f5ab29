/*
 * Holds a row with a left label and an EditText, bound by init inside the view inflated from
 * LAYOUT_ID. Because init visits every public holder field, the one object behind both
 * rightEditText and editText is bound twice, to the same view.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PrinterEditItem extends IdViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_printer_edit;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<EditText> rightEditText = new IdViewHolder<>(R.id.item_layout_et_right);
    // Same holder as rightEditText, under the name the shop setup screens use.
    public IdViewHolder<EditText> editText = rightEditText;

    public PrinterEditItem(int id) {
        super(id);
    }
}
