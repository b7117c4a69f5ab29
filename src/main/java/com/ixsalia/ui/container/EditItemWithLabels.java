/*
 * Holds an editable row: a left label, a right label, a right EditText and a unit label. No
 * LAYOUT_ID is defined here, so the caller must pass init a root view whose layout contains these
 * four ids.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class EditItemWithLabels extends IdViewHolder<ViewGroup> {

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> tvRight = new IdViewHolder<>(R.id.item_layout_tv_right);
    public IdViewHolder<EditText> rightEditText = new IdViewHolder<>(R.id.item_layout_et_right);
    public IdViewHolder<TextView> unit = new IdViewHolder<>(R.id.item_layout_tv_unit);

    public EditItemWithLabels(int id) {
        super(id);
    }
}
