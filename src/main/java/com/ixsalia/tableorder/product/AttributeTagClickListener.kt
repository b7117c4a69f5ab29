/*
 * Opens an attribute editor for the ProductAddon tagged on a clicked row; a view without such a
 * tag is ignored.
 */
package com.ixsalia.tableorder.product

import android.view.View
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.tableorder.R

internal class AttributeTagClickListener(val dialog: AttributeSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val tag = v.getTag(R.id.item_attribute_group_entity)
        if (tag != null && tag is ProductAddon) {
            // Inside this initializer dialog still means the outer AttributeSelectDialog; from
            // here on, the local editor shadows it.
            val dialog = AttributeEditDialog(dialog.getActivity())
            dialog.setCallback(AttributeSelectionCallback(this, tag, v))
            // Numeric fields go in as strings; onAttributeEdited parses them back.
            dialog.show("" + tag.id, tag.name, "" + tag.typeID, "" + tag.value, tag.attributeText, tag.note)
        }
    }
}
