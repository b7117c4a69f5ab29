/*
 * Anchors the operate popup above the clicked view, using absolute screen coordinates.
 */
package com.ixsalia.newopentable.fragment

import android.view.Gravity
import android.view.View

/**
 * 计算被点击 view 的屏幕位置，在它上方 2.5 倍高度再上移 100 像素处弹出弹窗。
 */
internal class PopupShowClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Example: a view 40 px high at screen y=800 puts the popup at y = 800 − 100 − 100 = 600,
        // with x at the view's left edge.
        fragment.getOperatePopupFor().showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            location[0],
            location[1] - (v.height * 2.5).toInt() - 100
        )
    }
}
