package com.ixsalia.smartorder.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 仅允许程序触发的位移生效，用于禁止手势滚动
 */
class FixedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var mAllowScroll: Boolean = false

    /**
     * Scrolls are applied only while setCurrentItem below holds the flag, so drag gestures never
     * move the page.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (mAllowScroll) {
            super.scrollTo(x, y)
        }
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        mAllowScroll = true
        super.setCurrentItem(item, smoothScroll)
        mAllowScroll = false
    }

    override fun setCurrentItem(item: Int) {
        mAllowScroll = true
        super.setCurrentItem(item)
        mAllowScroll = false
    }
}
