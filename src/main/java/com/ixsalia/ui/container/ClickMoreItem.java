/*
 * Holds a row with a left label and a right ImageView, both bound by id through IdViewHolder.init.
 * LAYOUT_ID names the layout to inflate for it.
 */
package com.ixsalia.ui.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ClickMoreItem extends IdViewHolder<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_click_more;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<ImageView> ivRight = new IdViewHolder<>(R.id.item_layout_iv_right);

    public ClickMoreItem(int id) {
        super(id);
    }
}
