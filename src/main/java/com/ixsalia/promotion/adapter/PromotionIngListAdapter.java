/*
 * Binds promotions to rows that show the name, the time text built by PromotionTimeFormatter and
 * the target's dialog label. Alternate rows get an activated background so the list appears
 * striped.
 */
package com.ixsalia.promotion.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.utils.PromotionTimeFormatter;
import com.ixsalia.util.DensityUtils;

import java.util.List;

public class PromotionIngListAdapter extends BaseQuickAdapter<PromotionEntity, BaseViewHolder> {

    public PromotionIngListAdapter(@Nullable List<PromotionEntity> data) {
        super(R.layout.pos_promotion_ing_list_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first. The stripe is then set on the bg view without a null check, so
        // the item layout must contain that id.
        super.onBindViewHolder(holder, position);
        // alternating row background
        holder.getView(R.id.bg).setActivated(DensityUtils.isHighlightRow(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionEntity item) {
        // getPromotionTarget must not return null, or binding this row throws.
        helper.setText(R.id.tv_promotion_name, item.getName())
                .setText(R.id.tv_promotion_time, PromotionTimeFormatter.format(item.getTime(), mContext))
                .setText(R.id.tv_promotion_object, item.getPromotionTarget().getTextOfDialogItem());
    }
}
