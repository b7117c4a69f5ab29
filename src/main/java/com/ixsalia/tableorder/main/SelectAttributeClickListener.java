/*
 * Opens the mandatory-attribute selector for the product being edited in a
 * SelectedProductEditDialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.tableorder.product.AttributeSelectDialog;
import com.ixsalia.util.StringUtils;

class SelectAttributeClickListener implements View.OnClickListener {

    final SelectedProductEditDialog dialog;

    SelectAttributeClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Focus moves to the name field before the selector opens.
        dialog.productName.requestFocus();
        // The selector is built on first use and reused after that.
        AttributeSelectDialog attributeSelectDialog = dialog.selectMandatoryAttributeDialogLazy.get();
        // A null attribute-ID string is sent as an empty string, together with the dialog's
        // current attribute list.
        attributeSelectDialog.showAttributeDialog(((BaseAttributeDialog) dialog).product.name, ((BaseAttributeDialog) dialog).product.typeID, ((BaseAttributeDialog) dialog).product.getSelectedId(), ((BaseAttributeDialog) dialog).product.getSubProducts(), StringUtils.isNull(((BaseAttributeDialog) dialog).product.getAttributeIds()) ? "" : ((BaseAttributeDialog) dialog).product.getAttributeIds(), dialog.attributes);
        // The on-screen keyboard is switched off while the selector is shown.
        dialog.switchKeyboard(false);
    }
}
