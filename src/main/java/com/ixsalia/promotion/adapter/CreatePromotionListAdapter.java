/*
 * Binds promotion entities into a single-selection list. convert turns the entity's state code
 * into an icon, a text colour and a label. onBindViewHolder marks only the row at selectedPosition
 * as activated. changeSelectedPosition rebinds both the old and the new row so one highlight moves
 * between them. setSelectedPosition only stores the index, so a caller must follow it with
 * refreshSelected or a full notify. The state label is registered as a child click target, so taps
 * on it go to the adapter's item-child click listener.
 */
package com.ixsalia.promotion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;

import java.util.List;

public class CreatePromotionListAdapter extends BaseQuickAdapter<PromotionEntity, BaseViewHolder> {

    /**
     * Holds the index that was highlighted before the last changeSelectedPosition call; it is only
     * read inside that method.
     */
    private int previousPosition;
    /**
     * Defaults to 0, so the first row is activated until a caller changes it.
     */
    private int selectedPosition;

    public CreatePromotionListAdapter(@Nullable List<PromotionEntity> list) {
        super(R.layout.item_layout_create_promotion_list, list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The old index is notified before it is overwritten. Binding happens later, when
     * selectedPosition already holds the new value. Moving from 2 to 5 rebinds rows 2 and 5, and
     * row 2 then fails the position == selectedPosition test and loses its highlight.
     */
    public void changeSelectedPosition(int selectedPosition) {
        previousPosition = this.selectedPosition;
        notifyItemChanged(previousPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Reads the backing list directly, so with an empty list or an index past the end this throws
     * instead of returning null.
     */
    public PromotionEntity getSelectedPromotion() {
        return mData.get(selectedPosition);
    }

    public void refreshSelected() {
        notifyItemChanged(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionEntity item) {
        // These defaults match case 0, so any state code other than 1, 2 or 3 renders as the
        // creating state.
        int imgRes = R.drawable.ic_promotion_state_create;
        int colorRes = R.color.pos_text_red;
        String content = mContext.getString(R.string.pos_promotion_state_creating);
        switch (item.getState()) {
            // creating
            case 0:
                imgRes = R.drawable.ic_promotion_state_create;
                colorRes = R.color.pos_text_red;
                content = mContext.getString(R.string.pos_promotion_state_creating);
                break;

            // in progress
            case 1:
                imgRes = R.drawable.ic_promotion_state_ing;
                colorRes = R.color.pos_text_green;
                content = mContext.getString(R.string.pos_promotion_state_ing);
                break;

            // paused
            case 2:
                imgRes = R.drawable.ic_promotion_state_pasue;
                colorRes = R.color.pos_text_grey;
                content = mContext.getString(R.string.pos_promotion_state_pause);
                break;

            // expired
            case 3:
                imgRes = R.drawable.ic_promotion_state_expire;
                colorRes = R.color.pos_text_grey;
                content = mContext.getString(R.string.pos_promotion_state_expire);
                break;
        }
        helper.setText(R.id.tv_promotion_name, item.getName())
                .setImageResource(R.id.iv_status, imgRes)
                .setTextColor(R.id.tv_promotion_state, mContext.getResources().getColor(colorRes))
                .setText(R.id.tv_promotion_state, content)
                .addOnClickListener(R.id.tv_promotion_state);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The null check lets the adapter survive a layout without this container; the selection
        // highlight then simply does not show.
        final View itemView = holder.getView(R.id.ll_promotion_create_item);
        if (itemView != null) {
            itemView.setActivated((position == selectedPosition));
        }
    }
}
