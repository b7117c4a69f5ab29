/*
 * Dismiss listener for the product edit dialog. Once editing ends, it pushes the adapter's
 * selected items to the secondary screen again.
 */
package com.ixsalia.tableorder.main;

import android.content.DialogInterface;

class DualScreenDismissListener implements DialogInterface.OnDismissListener {
    final ProductItemClickListener productItemClickListener;

    DualScreenDismissListener(ProductItemClickListener productItemClickListener) {
        this.productItemClickListener = productItemClickListener;
    }

    /**
     * 同步更新副屏数据。
     *
     * @param dialogInterface 附屏编辑对话框。
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The callback is null when no secondary screen is attached, and then nothing is pushed.
        if (productItemClickListener.adapter.dualScreenCallback != null) {
            productItemClickListener.adapter.dualScreenCallback.setProducts(productItemClickListener.adapter.selectedItems);
        }
    }
}
