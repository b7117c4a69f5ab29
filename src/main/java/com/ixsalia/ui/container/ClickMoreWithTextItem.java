package com.ixsalia.ui.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Like ClickMoreItem with added centre text. The fields must stay public, since init binds only
 * public holder fields.
 */
public class ClickMoreWithTextItem extends BaseViewHolder2<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_click_more_with_textview;

    public BaseViewHolder2<TextView> tvLeft = new BaseViewHolder2<>(R.id.item_layout_tv_left);
    public BaseViewHolder2<TextView> centerText = new BaseViewHolder2<>(R.id.item_layout_tv_center);
    public BaseViewHolder2<ImageView> ivRight = new BaseViewHolder2<>(R.id.item_layout_iv_right);

    public ClickMoreWithTextItem(int id) {
        super(id);
    }
}
