/*
 * Lists areas and highlights the one whose id matches areaEntity; selectArea changes the selection
 * and redraws both the old row and the new one.
 */
package com.ixsalia.newopentable.table

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableListAreaItemBinding

class TableListRecyclerViewByAreaAdapter
(data: List<AreaEntity>) : BaseQuickAdapter<AreaEntity, TableListRecyclerViewByAreaAdapter.ArticleItemViewHolder>(R.layout.table_list_area_item, data) {

    private var selectedPosition = -1
    var areaEntity: AreaEntity? = null

    fun updateSelectedPosition(position: Int) {
        // Only records the position and triggers no redraw.
        selectedPosition = position
    }

    override fun convert(holder: ArticleItemViewHolder, item: AreaEntity) {
        // Elvis binds tighter than ==, so with no area selected the item's id is compared with
        // -1L; the highlight follows the stored area's id, not selectedPosition.
        val isActivated = areaEntity?.areaID ?: -1L == item.areaID
        holder.getView<View>(R.id.rl_root).isActivated = isActivated
        holder.binding?.setSelected(isActivated)
        holder.binding?.setAreaInfo(item)
        holder.binding?.executePendingBindings()
        holder.addOnClickListener(R.id.update)
    }

    fun selectArea(position: Int, area: AreaEntity) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        areaEntity = area
        // Example: moving from row 0 to row 2 redraws rows 2 and 0, which clears the old
        // highlight.
        notifyItemChanged(selectedPosition)
        notifyItemChanged(previousSelectedPosition)
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding: TableListAreaItemBinding? = DataBindingUtil.bind(view)
    }
}
