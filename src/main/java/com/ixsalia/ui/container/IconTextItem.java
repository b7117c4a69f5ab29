/*
 * Holds a left icon, kept as a plain View, and a TextView. Both are found by id when init binds
 * the root, and no LAYOUT_ID is defined.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class IconTextItem extends IdViewHolder<ViewGroup> {

    public IdViewHolder<View> leftIcon = new IdViewHolder<>(R.id.item_layout_tv_Left_Icon);
    public IdViewHolder<TextView> text = new IdViewHolder<>(R.id.item_layout_tv);

    public IconTextItem(int id) {
        super(id);
    }
}
