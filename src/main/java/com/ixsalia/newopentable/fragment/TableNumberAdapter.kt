/*
 * Lists table numbers with a single selected item, tracked by both the entity and its position.
 * The selection is taken from the first bound item unless restoreSelection has set one, and
 * selectPosition moves it by rebinding the old and new rows. Highlighting compares
 * tableSerialNumber, not object identity.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.TableNumberEntity as TableNumberEntity2
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableNumberItemBinding

class TableNumberAdapter(data: MutableList<TableNumberEntity2>)
    : BaseQuickAdapter<TableNumberEntity2, TableNumberAdapter.ArticleItemViewHolder>(R.layout.table_number_item, data) {

    var selectedNumber: TableNumberEntity2? = null; private set
    /**
     * -1 means no selection yet; convert treats it as the cue to adopt the next item it binds.
     */
    private var selectedPosition = -1
    override fun convert(holder: ArticleItemViewHolder, item: TableNumberEntity2) {
        // The first item bound while nothing is selected becomes the selection, and its position
        // in the data is recorded.
        if (selectedPosition == -1) {
            // indexOf uses equals, so among equal items the first matching index is recorded.
            selectedPosition = data.indexOf(item)
            selectedNumber = item
        }
        val selected = (selectedNumber?.tableSerialNumber ?: -1L) == item.tableSerialNumber
        // Both the root view and the binding variable get the same flag, so layout selectors and
        // bound expressions agree.
        holder.getView<View>(R.id.rl_root).isSelected = selected
        holder.binding?.isSelected = selected
        holder.binding?.tableNumber = item
        holder.binding?.executePendingBindings()
    }

    fun selectPosition(position: Int, numberEntity: TableNumberEntity2) {
        val oldPosition = selectedPosition
        this.selectedPosition = position
        this.selectedNumber = numberEntity
        // Both rows are rebound, so the old one loses its highlight and the new one gains it.
        notifyItemChanged(position)
        notifyItemChanged(oldPosition)
    }

    /**
     * No rows are redrawn here, so the caller must refresh the list; passing -1 lets the next
     * convert choose the selection again.
     */
    fun restoreSelection(item: TableNumberEntity2?, position: Int) {
        this.selectedNumber = item
        this.selectedPosition = position
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        val binding: TableNumberItemBinding? = DataBindingUtil.bind(view)
    }
}
