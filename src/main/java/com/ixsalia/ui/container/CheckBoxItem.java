/*
 * Pairs a left TextView with a right CheckBox. After init binds the row, callers reach both
 * through getView(), and LAYOUT_ID is the layout holding those ids.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class CheckBoxItem extends IdViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_check_box;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<CheckBox> checkBox = new IdViewHolder<>(R.id.item_layout_cb_right);

    public CheckBoxItem(int id) {
        super(id);
    }
}
