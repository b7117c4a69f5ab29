package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Has no LAYOUT_ID, so the caller picks a layout; if an id is absent, that getView returns null.
 */
public class EditItemWithUnit extends BaseViewHolder2<ViewGroup> {

    public BaseViewHolder2<TextView> tvLeft = new BaseViewHolder2<>(R.id.item_layout_tv_left);
    public BaseViewHolder2<EditText> rightEditText = new BaseViewHolder2<>(R.id.item_layout_et_right);
    public BaseViewHolder2<TextView> unit = new BaseViewHolder2<>(R.id.item_layout_tv_unit);

    public EditItemWithUnit(int id) {
        super(id);
    }
}
