package com.ixsalia.tableorder.product

import c.b.c.f_2
import com.ixsalia.product.models.ProductAddon

internal class AttributesSubmitConsumer(private val dialog: AttributeSelectDialog) : f_2<ArrayList<ProductAddon>> {
    override fun accept(productAttributeEntities: ArrayList<ProductAddon>) {
        dialog.callBack.onAttributeSelected(dialog.product, productAttributeEntities, dialog.selectedAttributeId, dialog.extra)
        // The dialog is cancelled only after the callback has the selection.
        dialog.cancel()
    }
}
