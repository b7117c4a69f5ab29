/*
 * Returns the ViewPager with id container from the ConnectView2 by findViewById, looked up on each
 * call.
 */
package com.ixsalia.opentable.common.connect

import androidx.viewpager.widget.ViewPager
import com.ixsalia.opentable.R

/**
 * ViewPager 查找
 */
internal class ViewPagerLookup(private val connectView: ConnectView2) {
    operator fun invoke(): ViewPager = connectView.findViewById(R.id.container)
}
