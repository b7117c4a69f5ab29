/*
 * A check-box row with an extra centre TextView. Init binds tvLeft, centerText and checkBox by id
 * inside the passed root, so an id missing from that root leaves that holder's view null.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class CheckBoxWithTitleItem extends IdViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_check_box_with_title;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> centerText = new IdViewHolder<>(R.id.item_layout_tv_center);
    public IdViewHolder<CheckBox> checkBox = new IdViewHolder<>(R.id.item_layout_cb_right);

    public CheckBoxWithTitleItem(int id) {
        super(id);
    }
}
