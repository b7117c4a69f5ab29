package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;

class PromotionIngItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PromotionListActivity activity;

    PromotionIngItemClickListener(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the editor for the tapped promotion with its ID, type and type name.
        PromotionEntity data = activity.mPromotionIngListAdapter.getData().get(position);
        Intent intent = new Intent(activity, PromotionCreateActivity.class);
        int type = data.getTypeId();

        intent.putExtra("promotionID", data.getID());
        intent.putExtra("typeId", type);
        // Type IDs are 1-based into the full type name array: typeId 1 reads item 0. The type grid's
        // data may leave a type out (promotion style 1), so it is not indexed by typeId.
        intent.putExtra("typeName", activity.getResources().getStringArray(R.array.promotion_type_name)[type - 1]);
        activity.startActivity(intent);
    }
}
