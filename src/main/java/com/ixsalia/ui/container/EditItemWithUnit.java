/*
 * Holds a left label, an EditText and a unit label for an input row. It has no LAYOUT_ID, so the
 * root view passed to init has to come from elsewhere.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class EditItemWithUnit extends IdViewHolder<ViewGroup> {

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<EditText> rightEditText = new IdViewHolder<>(R.id.item_layout_et_right);
    public IdViewHolder<TextView> unit = new IdViewHolder<>(R.id.item_layout_tv_unit);

    public EditItemWithUnit(int id) {
        super(id);
    }
}
