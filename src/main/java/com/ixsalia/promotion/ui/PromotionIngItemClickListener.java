package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.entity.PromotionEntity;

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
        // Type IDs are 1-based into the type list: typeId 1 reads data.get(0).
        intent.putExtra("typeName", activity.data.get(type - 1).getName());
        activity.startActivity(intent);
    }
}
