/*
 * A list adapter that shows entrance entities in horizontal rows. The first row's title gets the
 * recommended string appended, and only the row at selectedPosition shows the checked image.
 * Tapping a row moves the selection, rebinds the old row through notifyItemChanged, and sets the
 * tapped row's image directly. getSelectedEntranceId returns the entranceType at the selection.
 */
package com.ixsalia.smartorder.entrance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getString
import com.ixsalia.tableorder.R

class EntranceHorizontalAdapter(entrances: List<EntranceEntity>) :
    RecyclerView.Adapter<EntranceHorizontalAdapter.EntranceHorizontalHolder>() {

    /**
     * The selection starts at the first row, so getSelectedEntranceId needs a non-empty list.
     */
    var selectedPosition = 0
    private val dataList: List<EntranceEntity> = entrances

    override fun getItemCount(): Int = dataList.size

    fun getSelectedEntranceId() = dataList[selectedPosition].entranceType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntranceHorizontalHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.entrance_item_horizontal, parent, false)
        return EntranceHorizontalHolder(view)
    }

    override fun onBindViewHolder(holder: EntranceHorizontalHolder, position: Int) {
        val data = dataList[position]
        // This tests the holder's own position, not the position parameter, both for the
        // recommended suffix and for the checked image below.
        holder.title.text = data.title + if (holder.position == 0) holder.itemView.getString(R.string.entrance_recommended) else ""
        holder.description.text = data.description

        val imageRes = if(holder.position == selectedPosition) data.imageCheckedRes else data.imageUncheckedRes
        holder.image.setImageResource(imageRes)
        holder.itemView.setOnClickListener {
            // Mark the clicked entrance as selected and refresh the previous one
            val previous = selectedPosition
            // Example: selection 0, tap row 2, gives previous=0 and selection 2. Row 0 is rebound
            // unchecked, and row 2 turns checked without a rebind. Tapping the selected row just
            // rebinds it as checked.
            selectedPosition = holder.position
            notifyItemChanged(previous)
            holder.image.setImageResource(data.imageCheckedRes)
        }
    }

    inner class EntranceHorizontalHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val title : TextView = itemView.findViewById(androidx.media.R.id.title)
        val description : TextView = itemView.findViewById(com.ixsalia.vip.R.id.description)
        val image : ImageView = itemView.findViewById(com.ixsalia.vip.R.id.image)
    }
}
