/*
 * Binds table cards for a list and tracks two highlights: the confirmed selected table and, in
 * move mode, a pending target table. Each setter stores both a position and an entity, then
 * redraws the old and new rows. convert decides the highlight by comparing table IDs rather than
 * positions. Occupied tables show the seated person count and either the open time or a joined
 * marker, while free tables show their capacity. The selection is promoted from pending to
 * confirmed only through confirmPendingSelection.
 */
package com.ixsalia.newopentable.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R
import java.text.SimpleDateFormat
import java.util.Date

class TableListDialogRecyclerViewByTableAdapter(data: List<TableEntity2>) :
    BaseQuickAdapter<TableEntity2, BaseViewHolder>(R.layout.table_list_dialog_table_item, data) {

    /**
     * Created by TimeFormatProvider on first use and used only to print an occupied table's open
     * time.
     */
    private val dateHM: SimpleDateFormat by lazy(TimeFormatProvider)
    private var tableEntity: TableEntity2? = null
    /**
     * -1 means nothing is selected; convert highlights by tableEntity's ID, so this index only
     * decides which rows to redraw.
     */
    private var selectedPosition = -1
    private var pendingTable: TableEntity2? = null
    /**
     * -1 means there is no move target waiting for confirmation.
     */
    private var pendingPosition = -1
    /**
     * Only stored and returned here; convert never reads it.
     */
    private var selectable = true

    fun setPendingTable(position: Int, table: TableEntity2?) {
        val old = pendingPosition
        pendingPosition = position
        pendingTable = table
        if (pendingPosition >= 0) {
            notifyItemChanged(pendingPosition)
        }
        // The old pending row is redrawn so that its highlight clears once the target changes.
        notifyItemChanged(old)
    }


    fun setSelectedTable(position: Int, table: TableEntity2) {
        val old = selectedPosition
        selectedPosition = position
        tableEntity = table
        notifyItemChanged(position)
        notifyItemChanged(old)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    /**
     * 设置Table是否允许选择
     */
    fun setSelectable(selectability: Boolean) {
        selectable = selectability
    }

    /**
     * Promotes the pending target to the selection. For example, with selected 2 and pending 5,
     * the result is selected 5 and pending -1, and rows 5, 5 and 2 are redrawn.
     */
    fun confirmPendingSelection() {
        val oldSelected = selectedPosition
        selectedPosition = pendingPosition
        val old = pendingPosition
        pendingPosition = -1
        tableEntity = pendingTable
        pendingTable = null
        notifyItemChanged(selectedPosition)
        notifyItemChanged(old)
        if (oldSelected >= 0) {
            notifyItemChanged(oldSelected)
        }
    }


    fun refreshSelectedIfValid() {
        val pos = selectedPosition
        if (pos >= 0) {
            notifyItemChanged(pos)
        }
    }

    /**
     * Unlike refreshSelectedIfValid, this does not guard against -1.
     */
    fun refreshSelectedItem() {
        notifyItemChanged(selectedPosition)
    }

    private var moveMode = false

    fun setMoveMode(moveMode: Boolean) {
        this.moveMode = moveMode
    }

    override fun convert(holder: BaseViewHolder, item: TableEntity2) {
        // The pending highlight counts only in move mode, and a null entity compares as ID -1.
        val isPendingSelected = moveMode && (pendingTable?.tableID ?: -1L) == item.tableID
        val isTableSelected = (tableEntity?.tableID ?: -1L) == item.tableID

        // In move mode the currently selected table is drawn disabled and unhighlighted, and the
        // highlight moves to the pending target.
        if (moveMode && isTableSelected) {
            holder.getView<View>(R.id.rl_root).isEnabled = false
            holder.getView<View>(R.id.rl_root).isActivated = false
        } else {
            holder.getView<View>(R.id.rl_root).isEnabled = true
            holder.getView<View>(R.id.rl_root).isActivated = if (moveMode) isPendingSelected else isTableSelected
        }

        // A state above zero counts as occupied: the row shows the person count and the open-table
        // name view, while a free table shows maxPerson and the plain name view.
        val isUse = item.state > 0
        if (isUse) {
            holder.setText(
                R.id.tv_person,
                "${item.person}${mContext.getString(R.string.pos_shop_info_staff_count_unit)}"
            )
            holder.setText(R.id.tv_open_table_name, item.tableName)
            // A table with several orders shows the joined label and dot in place of its open time
            // and note.
            if(item.hasMultiOrders) {
                holder.setText(R.id.opentable_time, R.string.opentable_joing)
                holder.setVisible(R.id.opentable_time_joning_dot, true)
                holder.setVisible(R.id.tv_order_note, false)
            } else {
                holder.setText(R.id.opentable_time, dateHM.format(Date(item.createTime)))
                holder.setVisible(R.id.opentable_time_joning_dot, false)
                holder.setVisible(R.id.tv_order_note, true)
                holder.setText(R.id.tv_order_note, item.orderNote)
            }
        } else {
            holder.setVisible(R.id.opentable_time_joning_dot, false)
            holder.setText(
                R.id.tv_person,
                "${item.maxPerson}${mContext.getString(R.string.pos_shop_info_staff_count_unit)}"
            )
            holder.setText(R.id.tv_table_name, item.tableName)
            holder.setText(R.id.opentable_time, "")
            holder.setVisible(R.id.tv_order_note, false)
            holder.setText(R.id.tv_order_note, "")
        }

        // These visibilities are set after both branches, so a recycled holder never keeps views
        // from its previous item.
        holder.setVisible(R.id.tv_table_name, !isUse)
        holder.setVisible(R.id.tv_open_table_name, isUse)
        holder.setVisible(R.id.ll_opentable_time, isUse)
        holder.setVisible(R.id.ll_opentable_paid, item.isOrderStatus10001())
        holder.setVisible(R.id.ll_opentable_paying, item.isOrderStatusThree())
    }

    /**
     * Matches by ID, so with duplicate IDs the last match wins. The matched row and the previously
     * selected row are redrawn.
     */
    fun selectTable(table: TableEntity2) {
        val old = selectedPosition
        mData?.forEachIndexed { index, item ->
            if (table.tableID == item.tableID) {
                tableEntity = table
                selectedPosition = index
                notifyItemChanged(selectedPosition)
            }
        }
        // If no ID matches, the selection and entity stay unchanged and no row is redrawn.
        if (old >= 0 && old != selectedPosition) {
            notifyItemChanged(old)
        }
    }
}
