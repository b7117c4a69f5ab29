package com.ixsalia.ui.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Child ids resolve only inside this row, so several such rows can share one screen.
 */
public class ClickMoreItem extends BaseViewHolder2<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_click_more;

    public BaseViewHolder2<TextView> tvLeft = new BaseViewHolder2<>(R.id.item_layout_tv_left);
    public BaseViewHolder2<ImageView> ivRight = new BaseViewHolder2<>(R.id.item_layout_iv_right);

    public ClickMoreItem(int id) {
        super(id);
    }
}
