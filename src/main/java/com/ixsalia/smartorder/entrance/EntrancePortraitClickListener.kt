/*
 * Handles a tap on a portrait pager page by showing that page's checked image and storing its
 * position as the adapter's selection. It then resets the previously selected page's image to
 * unchecked directly, without asking the adapter to rebind.
 */
package com.ixsalia.smartorder.entrance

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ixsalia.vip.R

/**
 * 竖屏入口 点击监听器
 */

internal class EntrancePortraitClickListener(
    private val imageView: ImageView,
    private val entrance: EntranceEntity,
    private val adapter: EntrancePortraitAdapter,
    private val position: Int,
    private val parent: ViewGroup
) : View.OnClickListener {

    override fun onClick(view: View) {
        //该View为选中View，所以显示选中图片
        imageView.setImageResource(entrance.imageCheckedRes)


        //点击状态切换
        val oldPosition = adapter.selectedPosition
        adapter.selectedPosition = position


        //更新旧点击View
        if (position != oldPosition) {

            // The old page is taken from adapter.pages by position, and its unchecked drawable
            // comes from entranceEntities at the same index, so the two lists must stay aligned.
            val oldEntityView = adapter.pages[oldPosition] as View
            val oldImageView = oldEntityView.findViewById<View>(R.id.image) as ImageView
            oldImageView.setImageResource(adapter.entranceEntities[oldPosition].imageUncheckedRes)

        }
    }
}
