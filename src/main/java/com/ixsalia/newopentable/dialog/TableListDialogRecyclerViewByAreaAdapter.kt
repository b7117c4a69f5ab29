/*
 * Renders the area column of the table dialog as data-bound rows and keeps one chosen area. A
 * click sets it by position through setSelectedArea, and a lookup sets it by areaID through
 * selectMatchingArea. Both paths refresh the old and new rows so convert redraws their highlight
 * from the stored entity.
 */
package com.ixsalia.newopentable.dialog

import android.view.View

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableListDialogAreaItemBinding

/**
 * Single-selection area list; a row is highlighted by comparing areaID with the stored area, not
 * by selectedIndex.
 */
class TableListDialogRecyclerViewByAreaAdapter(data: MutableList<AreaEntity>) :
    BaseQuickAdapter<AreaEntity, TableListDialogRecyclerViewByAreaAdapter.ArticleItemViewHolder>(
        R.layout.table_list_dialog_area_item,
        data
    ) {

    private var areaEntity: AreaEntity? = null
    private var selectable: Boolean = true
    private var selectedIndex = -1
    /**
     * The new and old rows are both refreshed; on the first call the old index is still -1.
     */
    fun setSelectedArea(position: Int, area: AreaEntity) {
        val lastIndex = selectedIndex
        selectedIndex = position
        this.areaEntity = area
        notifyItemChanged(position)
        notifyItemChanged(lastIndex)
    }

    /**
     * Matches by areaID and keeps the passed entity. With no match the selection is unchanged; if
     * several entries match, the last one wins.
     */
    fun selectMatchingArea(table: AreaEntity) {
        mData?.forEachIndexed { index, it ->
            val areaEntity = it as AreaEntity
            if (table.areaID == areaEntity.areaID) {
                this.areaEntity = table
                // The old row is refreshed before selectedIndex moves, so the previously
                // highlighted row redraws as well.
                notifyItemChanged(selectedIndex)
                selectedIndex = index
                notifyItemChanged(selectedIndex)
            }
        }
    }

    fun getSelectedArea(): AreaEntity? {
        return areaEntity
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding: TableListDialogAreaItemBinding? =
            DataBindingUtil.bind<TableListDialogAreaItemBinding>(view)
    }

    override fun convert(holder: ArticleItemViewHolder, item: AreaEntity) {
        // With no stored area the -1L fallback is compared, so only a row whose areaID is -1 would
        // match; with a stored areaID of 5, only rows whose areaID is 5 are activated.
        val isActivated = (areaEntity?.areaID ?: -1L) == item.areaID
        val root = holder.getView<View>(R.id.rl_root)
        root.isActivated = isActivated
        val binding = holder.binding
        binding?.isSelected = isActivated
        binding?.areaEntity = item
        // Applies the bound values now, during the bind, rather than on the next frame.
        binding?.executePendingBindings()
    }
}
