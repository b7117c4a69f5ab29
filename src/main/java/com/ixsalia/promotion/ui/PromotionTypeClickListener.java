/*
 * Opens the promotion-creation screen for a tapped row of the promotion type list, passing that
 * row's type id and name as the "typeId" and "typeName" extras.
 */
package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.entity.TypedEntity;

class PromotionTypeClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PromotionListActivity activity; 

    PromotionTypeClickListener(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the activity's own adapter data, not the adapter argument, so this
        // listener must be attached to that same adapter.
        final TypedEntity typedEntity = activity.mPromotionTypeListAdapter.getData().get(position);
        final Intent intent = new Intent(activity, PromotionCreateActivity.class);
        intent.putExtra("typeId", typedEntity.getTypeID());
        intent.putExtra("typeName", typedEntity.getName());
        activity.startActivity(intent);
    }
}
