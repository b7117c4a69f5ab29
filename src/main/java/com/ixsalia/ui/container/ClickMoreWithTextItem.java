/*
 * Adds a centre TextView between the left label and the right image of a click-more row. All three
 * child holders are public fields, which is what lets IdViewHolder.init find and bind them.
 */
package com.ixsalia.ui.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ClickMoreWithTextItem extends IdViewHolder<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_click_more_with_textview;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> centerText = new IdViewHolder<>(R.id.item_layout_tv_center);
    public IdViewHolder<ImageView> ivRight = new IdViewHolder<>(R.id.item_layout_iv_right);

    public ClickMoreWithTextItem(int id) {
        super(id);
    }
}
