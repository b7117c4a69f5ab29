/*
 * A grid adapter for attribute prefixes that remembers one selected prefix and its position. It
 * highlights a row by comparing ids and registers rl_root clicks for the dialog's item listener.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.opentable.R
import com.ixsalia.product.models.AttributePrefixEntity

class AttributeRecyclerViewByMobilePrefixAdapter(data: List<AttributePrefixEntity>)
    : BaseQuickAdapter<AttributePrefixEntity, BaseViewHolder>(R.layout.attribute_prefix_mobile_item, data) {

    var selectedPrefix: AttributePrefixEntity? = null
    /**
     * A value of -2 means nothing is selected; it never equals a real position, so the first tap
     * on any row selects it.
     */
    var selectedIndex: Int = -2

    fun initData() {
        this.selectedPrefix = null
        this.selectedIndex = -2
    }

    override fun convert(helper: BaseViewHolder, item: AttributePrefixEntity) {
        // A row is highlighted only when its id equals the selected prefix's id, and -2 is
        // compared when nothing is selected.
        helper.getView<View>(R.id.rl_root).isSelected = (selectedPrefix?.id
                ?: -2L) == item.id
        helper.setText(R.id.name, item.name)
        helper.addOnClickListener(R.id.rl_root)
    }

    /**
     * Rebinds both the newly chosen row and the previous one, so the highlight moves from one to
     * the other.
     */
    fun selectItem(pos: Int, item: AttributePrefixEntity) {
        val lastIndex = selectedIndex
        selectedIndex = pos
        selectedPrefix = item
        notifyItemChanged(pos)
        notifyItemChanged(lastIndex)
    }
}
