/*
 * Reacts to a checked attribute button by rewriting the name label of that button's row on the
 * select view. It picks a branch by whether the attribute's group is multi-type or basic-type. The
 * row's label views and ids are read from tags stored on the button, so the button must carry them
 * before it is checked.
 */
package com.ixsalia.mobileopentable.attribute

import android.widget.CompoundButton
import android.widget.TextView
import com.ixsalia.opentable.R
import com.ixsalia.product.models.ProductAddon

class AttributeCheckedHandler(
	private val provider: AttributeAdapterProvider
) : (CompoundButton, ProductAddon, Int) -> Unit {

	override fun invoke(p1: CompoundButton, p2: ProductAddon, p3: Int) {
		onAttributeChecked(p1, p2, p3)
	}

	fun onAttributeChecked(checkedView: CompoundButton, attr: ProductAddon, position: Int) {
		val selectView = provider.selectView
		// Multi-type is tested first; a group that is neither type leaves every view unchanged.
		if (AttributeSelectView.checkMultiType(selectView, attr.groupId)) {
			// Each tag must be present and of the cast type, or the cast throws.
			val textView = checkedView.getTag(R.id.item_attribute_group_name_view) as TextView
			val priceView = checkedView.getTag(R.id.item_attribute_group_price_view) as TextView
			val groupId = checkedView.getTag(R.id.item_attribute_group_id) as Long
			val id = checkedView.getTag(R.id.item_attribute_id) as Long
			textView.text = selectView.buildPrefixName(
				attr.isDefault,
				attr.name,
				attr.attributePrefixId,
				attr.attributePrefixName
			)
			AttributeSelectView.applySelectionColors(selectView, textView, priceView, groupId, id, attr, position)
		} else if (AttributeSelectView.checkBasicType(selectView, attr.groupId)) {
			val textView = checkedView.getTag(R.id.item_attribute_group_name_view) as TextView
			val groupId = checkedView.getTag(R.id.item_attribute_group_id) as Long
			val id = checkedView.getTag(R.id.item_attribute_id) as Long
			// The item is cleared on the select view before its label goes back to the plain
			// attribute name.
			AttributeSelectView.clearItem(selectView, checkedView, groupId, id)
			textView.text = attr.name
		}
	}
}
