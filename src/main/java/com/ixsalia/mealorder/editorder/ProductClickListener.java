/*
 * Handles a tap on a selected-product row by cutting or removing that item in
 * SelectedProductAdapter's lists, then reporting the change. The adapter's confirm callback can
 * veto the tap, and taps during a pending layout pass are ignored. For submitted items a row is
 * inserted with insertProductAt and quantities drop by one or to zero; for other items the row,
 * plus the category-3 rows after a category-2 row, leave both displayProducts and sourceProducts.
 * Both paths rebuild visible indexes and headers before notifying, and the change listener then
 * gets the delta n.
 */
package com.ixsalia.mealorder.editorder;

import android.view.View;

import com.ixsalia.entity.CartItem;

 class ProductClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;

     ProductClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null callback allows the tap; a callback returning false blocks it.
        if (adapter.confirmCallback != null && !adapter.confirmCallback.invoke()) {
            return;
        }
        SelectedProductAdapter.SelectedProductViewHolder tag = (SelectedProductAdapter.SelectedProductViewHolder) v.getTag();
        // The positions differ while an adapter change awaits layout, so the tap is dropped rather
        // than acting on a stale row.
        if (tag.getAdapterPosition() != tag.getLayoutPosition()) {
            return;
        }
        int pos = tag.getAdapterPosition();
        CartItem product = adapter.getDisplayProduct(pos);
        double n;
        if (adapter.isSubmitted(product)) {
            double nextQuantity = 0d;
            // A fraction such as 0.5 is cleared to 0; otherwise one is taken off, or the whole
            // quantity in new-open-table mode, so 3 becomes 2 or 0.
            if (product.getQuantity() < 1) {
                n = -product.getQuantity();
            } else if (!adapter.isNewOpenTable) {
                n = -1d;
            } else {
                n = -product.getQuantity();
            }
            nextQuantity = product.getQuantity() + n;
            // Rounds to three decimals to drop float error: 1.3 - 1 gives 0.30000000000000004,
            // times 1000 rounds to 300, divided by 1000 gives 0.3.
            double result = Math.round(nextQuantity * 1000);
            nextQuantity = result / 1000;
            CartItem insertedProduct = adapter.insertProductAt(pos);
            // The inserted row's quantity moves by the same n, rounded the same way.
            double off = Math.round((insertedProduct.getQuantity() + n) * 1000);
            off = off / 1000;
            insertedProduct.setQuantity(off);
            // From the group end, each following category-3 row is zeroed in new-open-table mode
            // or reduced by one, stopping at the first other category or the list end.
            if (product.getCategory() == 2) {//当前组合商品
                pos = adapter.findGroupEnd(insertedProduct);
                if (pos <= adapter.displayProducts.size() - 1) {
                    CartItem child = adapter.displayProducts.get(pos);
                    while (child.getCategory() == 3) {
                        if (adapter.isNewOpenTable) {
                            child.setQuantity(0);
                        } else {
                            child.setQuantity(child.getQuantity() - 1);
                        }
                        pos++;
                        if (pos > adapter.displayProducts.size() - 1) {
                            break;
                        }
                        child = adapter.displayProducts.get(pos);
                    }
                }
            }
            int index = adapter.displayProducts.indexOf(insertedProduct);
            // The exact comparison with 0 works because of the rounding above.
            if (nextQuantity == 0) {
                product.setQuantity(nextQuantity);
                // With the quantity at 0, the row right after the inserted one leaves both lists,
                // along with its category-3 rows if it is a category-2 row.
                index++;
                insertedProduct = adapter.displayProducts.remove(index);
                adapter.sourceProducts.remove(insertedProduct);
                if (insertedProduct.getCategory() == 2) {
                    if (adapter.displayProducts.size() - 1 >= index) {
                        CartItem child = adapter.displayProducts.get(index);
                        while (child.getCategory() == 3) {
                            // Removing at the same index shifts the next row into place, so index
                            // is not advanced.
                            adapter.displayProducts.remove(index);
                            adapter.sourceProducts.remove(child);
                            if (adapter.displayProducts.size() - 1 < index) {
                                break;
                            }
                            child = adapter.displayProducts.get(index);
                        }
                    }
                }
            } else {
                product.setQuantity(nextQuantity);
            }
            adapter.refreshVisibleIndexes();
            adapter.refreshHeaders();
            adapter.notifyDataSetChanged();
        } else {
            // Unsubmitted items are removed whole, so n is minus the full quantity.
            n = -product.getQuantity();
            // Unlike the submitted branch, the tapped position goes through toVisibleIndex before
            // indexing displayProducts.
            pos = adapter.toVisibleIndex(pos);
            CartItem removedProduct = adapter.displayProducts.remove(pos);
            adapter.sourceProducts.remove(removedProduct);
            // 点餐：删除组合商品中的明细
            if (removedProduct.getCategory() == 2) {
                if (adapter.displayProducts.size() - 1 >= pos) {
                    CartItem child = adapter.displayProducts.get(pos);
                    while (child.getCategory() == 3) {
                        adapter.displayProducts.remove(pos);
                        adapter.sourceProducts.remove(child);
                        if (adapter.displayProducts.size() - 1 < pos) {
                            break;
                        }
                        child = adapter.displayProducts.get(pos);
                    }
                }
            }
            adapter.refreshVisibleIndexes();
            adapter.refreshHeaders();
            adapter.notifyDataSetChanged();
        }
        // Gets the signed delta and the tapped item, whose quantity the submitted branch has
        // already updated.
        if (adapter.changeListener != null) {
            adapter.changeListener.onQuantityChanged(n, product);
        }
    }
}
