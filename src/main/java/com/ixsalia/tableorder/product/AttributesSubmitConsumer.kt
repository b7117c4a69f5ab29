/*
 * Once the addon list is emitted, it passes the list through callBack with the dialog's product,
 * selectedAttributeId and extra, then cancels the dialog.
 */
package com.ixsalia.tableorder.product

import io.reactivex.functions.Consumer
import com.ixsalia.product.models.ProductAddon

internal class AttributesSubmitConsumer(private val dialog: AttributeSelectDialog) : Consumer<ArrayList<ProductAddon>> {
    override fun accept(productAttributeEntities: ArrayList<ProductAddon>) {
        dialog.callBack.onAttributeSelected(dialog.product, productAttributeEntities, dialog.selectedAttributeId, dialog.extra)
        dialog.cancel()
    }
}
