package com.ixsalia.tableorder.product

import android.view.View
import android.widget.TextView
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.tableorder.R
import com.ixsalia.util.StringUtils

/**
 * Bound to one attribute entity and the row view showing it; onAttributeEdited casts the entity to
 * ProductAddon.
 */
class AttributeSelectionCallback internal constructor(private val listener: AttributeTagClickListener, private val entity: Any, private val itemView: View) : AttributeEditDialog.AttributeEditorCallback {
    override fun onAttributeEdited(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, value: String, attributeCoding: String) {
        // Same type: update the entity and its views in place; otherwise reload the attributes
        if (StringUtils.parseLong(typeID) == (entity as ProductAddon).typeID) {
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
            AttributeSelectDialog.removeAttributeView(listener.dialog, attributeID, itemView)
            listener.dialog.getPresenter()!!.loadCreateAttributes(attributeID, listener.dialog.getProductTypeId(), typeID)
        }
    }

    /**
     * Creating reloads attributes but leaves this row view in place.
     */
    override fun onAttributeCreated(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, value: String, attributeCoding: String) {
        listener.dialog.getPresenter()!!.loadCreateAttributes(attributeID, listener.dialog.getProductTypeId(), typeID)
    }

    /**
     * Deleting only removes the row; nothing is reloaded.
     */
    override fun onAttributeDeleted(flag: Boolean, attributeID: String, attributeName: String, typeID: String, sClassifyID: String, s: String) {
        AttributeSelectDialog.removeAttributeView(listener.dialog, attributeID, itemView)
    }
}
