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
     * Set while a smooth scroll that setCurrentItem started settles, so its later frames move the
     * page too; a settle after a drag is not set.
     */
    private var mSettling: Boolean = false

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                mSettling = state == SCROLL_STATE_SETTLING && mAllowScroll
            }
        })
    }

    /**
     * Scrolls are applied only while setCurrentItem below holds the flag, or its smooth scroll
     * settles, so drag gestures never move the page.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (mAllowScroll || mSettling) {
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
