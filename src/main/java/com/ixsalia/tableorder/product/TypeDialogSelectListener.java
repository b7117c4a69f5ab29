/*
 * Applies a choice from the type list to the dialog that opened it. It records the index, the type
 * and its label, then shows or removes the quantity row depending on whether that type needs a
 * quantity.
 */
package com.ixsalia.tableorder.product;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 类型对话框选择监听器
 */
class TypeDialogSelectListener implements com.ixsalia.ui.dialog.ChoiceDialog.ChoiceListener {
    final TypeDialogClickListener clickListener;

    TypeDialogSelectListener(TypeDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onChoice(int position) {
        clickListener.dialog.selectedTypeIndex = position;
        clickListener.dialog.selectedType = clickListener.dialog.types[position];
        clickListener.dialog.tvType.setText(clickListener.dialog.typeNames[position]);
        if (clickListener.dialog.qtyRequired[position]) {
            clickListener.dialog.showQtyLayout(clickListener.dialog.qtyLayout);
        } else {
            // The row is removed and the quantity text cleared only while the row is attached, so
            // a second removal does nothing.
            ViewParent parent = clickListener.dialog.qtyLayout.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(clickListener.dialog.qtyLayout);
                clickListener.dialog.tvQty.setText("");
            }
        }
    }
}
