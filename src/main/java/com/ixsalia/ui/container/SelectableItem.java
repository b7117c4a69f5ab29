/*
 * Holds a row's left TextView and right ImageView, bound by init within the RelativeLayout
 * inflated from LAYOUT_ID. Nothing here changes the image.
 */
package com.ixsalia.ui.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class SelectableItem extends IdViewHolder<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.layout_item_select;

    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<ImageView> ivRight = new IdViewHolder<>(R.id.item_layout_iv_right);

    public SelectableItem(int id) {
        super(id);
    }

}
