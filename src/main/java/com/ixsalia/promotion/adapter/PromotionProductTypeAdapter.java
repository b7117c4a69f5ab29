/*
 * Lists product types with a check mark that mirrors each item's isSupportPromotion flag. Row
 * backgrounds are shaped so the list reads as one rounded block. Selection lives only in those
 * entity flags, and getSelectedData rebuilds its result from them on each call.
 */
package com.ixsalia.promotion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionProductTypeAdapter extends BaseQuickAdapter<ProductTypeEntity, BaseViewHolder> {
    /**
     * This one list is reused and handed out by getSelectedData. Any reference a caller keeps is
     * cleared and refilled by the next getSelectedData or getSelectedCount call.
     */
    private ArrayList<ProductTypeEntity> selectData = new ArrayList<>();

    public PromotionProductTypeAdapter(@Nullable List<ProductTypeEntity> data) {
        super(R.layout.pos_product_type_promotion_item, data);
    }

    /**
     * Clears the list and rescans all items, so the result reflects the current flags and drops
     * anything added through addSelectData.
     */
    public ArrayList<ProductTypeEntity> getSelectedData() {
        this.selectData.clear();
        for (int i = 0; i < this.getData().size(); i++) {
            ProductTypeEntity item = this.getData().get(i);
            if (item.isSupportPromotion) {
                this.selectData.add(item);
            }
        }
        return this.selectData;
    }

    /**
     * Costs a full scan and, as a side effect, resets the shared selectData list.
     */
    public int getSelectedCount() {
        return getSelectedData().size();
    }

    /**
     * Appended items last only until the next getSelectedData or getSelectedCount call clears the
     * list.
     */
    public void addSelectData(List<ProductTypeEntity> data) {
        this.selectData.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductTypeEntity item) {
        helper.setText(R.id.promotion_product_type_name, item.name);
        helper.getView(R.id.promotion_product_type_check).setSelected(item.isSupportPromotion);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int count = getItemCount();
        View item = holder.getView(R.id.item);
        if (null == item) return;
        // Picks the corner shape by position. With 3 rows, position 0 gets the top-rounded
        // drawable, 1 gets the square middle one and 2 gets the bottom-rounded one. A single row
        // is rounded on all sides.
        if (count == 1) {
            item.setBackgroundResource(R.drawable.selector_rounded_rectangle);
        } else if (position == 0) {
            item.setBackgroundResource(R.drawable.selector_rounded_rectangle_up);
        } else if (position == count - 1) {
            item.setBackgroundResource(R.drawable.selector_rounded_rectangle_down);
        } else {
            item.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);
        }
    }

}
