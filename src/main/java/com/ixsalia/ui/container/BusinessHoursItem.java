/*
 * Holds the four text views of the business-hours row: a left label, a left value, a right value
 * and a unit. IdViewHolder.init binds them by id once the row's RelativeLayout is passed in, and
 * LAYOUT_ID names the layout those ids belong to.
 */
package com.ixsalia.ui.container;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class BusinessHoursItem extends IdViewHolder<RelativeLayout> {

    public static final int LAYOUT_ID = R.layout.item_layout_edit_business_hours;

    public IdViewHolder<TextView> leftLabel = new IdViewHolder<>(R.id.item_layout_tv_left_label);
    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> tvRight = new IdViewHolder<>(R.id.item_layout_tv_right);
    public IdViewHolder<TextView> unit = new IdViewHolder<>(R.id.item_layout_tv_unit);

    public BusinessHoursItem(int id) {
        super(id);
    }
}
