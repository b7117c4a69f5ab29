/*
 * Binds each TypedEntity into a two-sided row: name on the left, remark on the right, an icon
 * taken from the entity and a fixed add icon.
 */
package com.ixsalia.promotion.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.entity.TypedEntity;
import com.ixsalia.promotion.R;

import java.util.List;

public class PromotionTypeListAdapter extends BaseQuickAdapter<TypedEntity, BaseViewHolder> {

    public PromotionTypeListAdapter(@Nullable List<TypedEntity> data) {
        super(R.layout.pos_promotion_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypedEntity item) {
        // getLevel is passed as a drawable resource id, so it must hold one for the left icon to
        // appear.
        helper.setText(R.id.tv_left, item.getName())
                .setText(R.id.tv_right, item.getRemark())
                .setImageResource(R.id.iv_left, item.getLevel())
                .setImageResource(R.id.iv_right, R.drawable.ic_promotion_add);
    }
}
