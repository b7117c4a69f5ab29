/*
 * Handles taps on rows of the selected-product list. It first reports the row's quantity and
 * selected flag to the adapter's callback. Combo children and already-selected items are then
 * refused with a toast. Any other product opens the shared cached detail dialog. When a secondary
 * screen exists, dismissing that dialog syncs it again.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.entity.CartItem;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final SelectedProductAdapter adapter;

    ProductItemClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        CartItem product = (CartItem) parent.getItemAtPosition(position);
        adapter.mCallback.onItemSelected(product.getQuantity() > 0.0d, product.isSelected());
        if (product == null) {
            ToastUtil.println("点击选中的商品时，是空白。这里不会进来");
            return;
        } else if (product.isComboChild()) {
            if (!adapter.showTimeLine) {
                ToastUtil.showToast(R.string.pos_product_mealset_product_no_operable);
            }
            return;
        }

        // A selected gift shows its toast only when the timeline is hidden, while other selected
        // items always show one. Both cases return without opening the editor.
        if (product.isSelected()) {
            if (product.isGift()) {
                if (!adapter.showTimeLine) {
                    ToastUtil.showToast(R.string.pos_open_table_edit_tip);
                }
            } else {
                ToastUtil.showToast(R.string.pos_hold_edit_tip);
            }

            return;
        }

        // The permission is read again on every tap, so a change applies from the next edit.
        AuthStore authStore = new AuthStore(adapter.mActivity);
        boolean priceEnabled = authStore.hasPermission(90004);
        //权限，是否可改价格

        adapter.detailCache.get().setPriceEnabled(priceEnabled);
        adapter.detailCache.get().setTasteProducts(new ArrayList<>());

        //弹出编辑对话框
        adapter.detailCache.get().showFor(view, product, adapter.orderTypeId);

        //如果有副屏幕，关闭对话框时同步副屏幕
        if (adapter.dualScreenCallback != null) {
            adapter.detailCache.get().setOnDismissListener(new DualScreenDismissListener(this));
        }
    }
}
