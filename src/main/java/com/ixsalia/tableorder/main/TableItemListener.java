/*
 * Applies the result of the attribute dialog to the selected product list. Cancel restores the
 * selected item, and confirm updates quantities or the edited row before the totals are
 * recalculated from the given price and quantity.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.entity.CartItem;

class TableItemListener implements BaseAttributeDialog.AttributeCallback {
    final SelectedProductAdapter adapter;

    TableItemListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {
        adapter.returnSelectedItem();
    }

    @Override
    public void onConfirm(View convertView, CartItem item, double sellPrice, double useQuantity) {
        if (item.isComboMain()) {
            //如果是选择了主商品，对应的属性数量需要对应数量
            int indexOf = adapter.selectedItems.lastIndexOf(item);
            if (indexOf >= 0) {
                for (int i = indexOf + 1; i < adapter.getCount(); i++) {
                    CartItem childItem = adapter.getItem(i);
                    // Copying stops at the first row that isn't a combo child, so a main item at 2
                    // with children at 3 and 4 updates only those two.
                    if (!childItem.isComboChild()) {
                        break;
                    }
                    childItem.setQuantity(item.getQuantity());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            //由于属性修改了价格和数量，需要同步主商品变化
            adapter.bindItemView(convertView, item, 0);
        }
        adapter.updateTotals(sellPrice, useQuantity);
    }
}
