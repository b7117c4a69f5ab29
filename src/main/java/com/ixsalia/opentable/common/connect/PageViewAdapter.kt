/*
 * Pager adapter over a fixed list of views that already exist. Each page is attached to the
 * container when instantiated and detached when destroyed. A page is matched to its key by
 * equality, because the key returned for a page is the view itself.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

internal class PageViewAdapter(pages: List<View>) : PagerAdapter() {
    private val pageViews: List<View> = pages

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return pageViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A position outside 0 until getCount throws IndexOutOfBoundsException.
        val view = pageViews[position]
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
