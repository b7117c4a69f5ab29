/*
 * Handles a tap on a landscape list item by showing that item's checked image at once, storing its
 * position as the adapter's selection, and asking the adapter to rebind the previously selected
 * row.
 */
package com.ixsalia.smartorder.entrance

import android.view.View

/**
 * 横屏入口 点击监听器
 */

internal class EntranceHorizontalClickListener(
    private val holder: EntranceHorizontalAdapter.EntranceHorizontalHolder,
    private val adapter: EntranceHorizontalAdapter,
    private val entrance: EntranceEntity,
    secondHolder: EntranceHorizontalAdapter.EntranceHorizontalHolder
) : View.OnClickListener {

    override fun onClick(view: View) {

        //图片状态切换
        holder.image.setImageResource(entrance.imageCheckedRes)
        //点击状态切换
        val oldPosition = adapter.selectedPosition
        adapter.selectedPosition = holder.position
        //刷新旧的点击项
        if (holder.position != oldPosition) {
            // Only the old row is rebound, since the tapped row already shows its checked image;
            // tapping the selected item again triggers no rebind.
            adapter.notifyItemChanged(oldPosition)
        }

    }
}
