package com.ixsalia.ui.container;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * A row with a label, left and right text and a unit; each id is looked up only inside this row's
 * root.
 */
public class BusinessHoursItem extends BaseViewHolder2<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_edit_business_hours;

    public BaseViewHolder2<TextView> leftLabel = new BaseViewHolder2<>(R.id.item_layout_tv_left_label);
    public BaseViewHolder2<TextView> tvLeft = new BaseViewHolder2<>(R.id.item_layout_tv_left);
    public BaseViewHolder2<TextView> tvRight = new BaseViewHolder2<>(R.id.item_layout_tv_right);
    public BaseViewHolder2<TextView> unit = new BaseViewHolder2<>(R.id.item_layout_tv_unit);

    public BusinessHoursItem(int id) {
        super(id);
    }
}
