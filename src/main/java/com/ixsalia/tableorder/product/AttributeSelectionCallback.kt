package com.ixsalia.tableorder.product

import android.view.View
import android.widget.TextView
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.tableorder.R
import com.ixsalia.util.StringUtils

/**
 * Bound to one attribute entity and the row view showing it; onSaved casts the entity to
 * ProductAddon.
 */
class AttributeSelectionCallback internal constructor(private val listener: AttributeTagClickListener, private val entity: Any, private val itemView: View) : AttributeEditDialog.AttributeEditorCallback {
    override fun onSaved(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, value: String, attributeCoding: String) {
        // Same type: update the entity and its views in place; otherwise reload the attributes
        if (StringUtils.parseInt(typeID) == (entity as ProductAddon).typeID) {
            entity.name = attributeName
            entity.value = StringUtils.parseDouble(value)
            entity.attributeText = sClassifyID
            // Rebuild the label after the value changes so the row shows the new price.
            entity.buildPriceLabel()
            (itemView.getTag(R.id.item_attribute_group_name_view) as TextView).text = entity.name
            (itemView.getTag(R.id.item_attribute_group_price_view) as TextView).text = entity.priceLabel
        } else {
            // With a changed type the row is dropped here, then attributes are reloaded for the
            // new type.
            listener.dialog.removeAttributeView(attributeID, itemView)
            listener.dialog.presenter!!.loadCreateAttributes(attributeID, listener.dialog.productTypeId, typeID)
        }
    }

    /**
     * Deleting reloads attributes but leaves this row view in place.
     */
    override fun onDeleted(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, value: String, attributeCoding: String) {
        listener.dialog.presenter!!.loadCreateAttributes(attributeID, listener.dialog.productTypeId, typeID)
    }

    /**
     * Updating only removes the row; nothing is reloaded.
     */
    override fun onUpdated(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, s: String) {
        listener.dialog.removeAttributeView(attributeID, itemView)
    }
}
