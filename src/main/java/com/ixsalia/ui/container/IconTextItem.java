package com.ixsalia.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class IconTextItem extends BaseViewHolder2<ViewGroup> {

    /**
     * Typed as plain View, so the icon may be any view class.
     */
    public BaseViewHolder2<View> leftIcon = new BaseViewHolder2<>(R.id.item_layout_tv_Left_Icon);
    public BaseViewHolder2<TextView> text = new BaseViewHolder2<>(R.id.item_layout_tv);

    public IconTextItem(int id) {
        super(id);
    }
}
