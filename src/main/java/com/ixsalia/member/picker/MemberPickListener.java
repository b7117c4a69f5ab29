/*
 * Takes the item the user picks in a selection dialog, stores it on the shared MemberSelector and
 * reports it, with the selector's current group, to the selector's callback if one is set.
 */
package com.ixsalia.member.picker;

import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.ui.dialog.SelectDialog;

class MemberPickListener implements SelectDialog.OnSelectListener<ProductItemEntity> {
    final MemberSelector selector;

    MemberPickListener(MemberSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, ProductItemEntity item) {
        // The item is stored before the callback runs, so the selector's state already matches
        // what is reported.
        selector.selectedItem = item;
        if (selector.mCallback != null) {
            selector.mCallback.onMemberSelected(selector.selectedItem, selector.selectedGroup);
        }
    }
}
