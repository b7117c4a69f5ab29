package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Uses the same ids as CheckBoxItem plus item_layout_tv_center, so the layout needs all three or
 * centerText stays null.
 */
public class CheckBoxWithTitleItem extends BaseViewHolder2<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_check_box_with_title;

    public BaseViewHolder2<TextView> tvLeft = new BaseViewHolder2<>(R.id.item_layout_tv_left);
    public BaseViewHolder2<TextView> centerText = new BaseViewHolder2<>(R.id.item_layout_tv_center);
    public BaseViewHolder2<CheckBox> checkBox = new BaseViewHolder2<>(R.id.item_layout_cb_right);

    public CheckBoxWithTitleItem(int id) {
        super(id);
    }
}
