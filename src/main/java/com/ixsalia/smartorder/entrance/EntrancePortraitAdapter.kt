/*
 * A pager adapter that serves page views the caller built in advance. Its count is fixed at two,
 * so only the first two pages and entities are shown. instantiateItem attaches a page, fills in
 * its title, description and image, and adds a click that moves selectedPosition. The click swaps
 * the old and new page images directly, without notifying data changes. Because instantiateItem
 * returns the view itself, isViewFromObject compares the view with that object.
 */
package com.ixsalia.smartorder.entrance

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media.R
import androidx.viewpager.widget.PagerAdapter
import app.ui.util.getString

class EntrancePortraitAdapter(
        val entranceEntities: List<EntranceEntity>,
        private val _pages: List<View>) : PagerAdapter() {
    val pages: List<View>
        get() = _pages

    var selectedPosition: Int = 0

    /**
     * The count ignores the list sizes, so both lists need at least two entries.
     */
    override fun getCount(): Int = 2

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The page views are reused, so removing a view here lets instantiateItem add it to the
        // container again later.
        container.removeView(`object` as View)
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pages[position]
        container.addView(view)

        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(com.ixsalia.vip.R.id.description)
        val image = view.findViewById<ImageView>(com.ixsalia.vip.R.id.image)
        val data = entranceEntities[position]

        title.text = data.title + if(position == 0) container.getString(com.ixsalia.tableorder.R.string.entrance_recommended) else ""
        description.text = data.description
        // When a page is re-created, its image shows whether it is the current selection.
        image.setImageResource(if(position == selectedPosition) data.imageCheckedRes else data.imageUncheckedRes)
        view.setOnClickListener {
            // Move the selection to this page and uncheck the previously selected one
            val previous = selectedPosition
            selectedPosition = position
            // Example: selection 0, tap page 1, sets page 0 to unchecked and page 1 to checked.
            // Tapping the page that is already selected skips the uncheck.
            if (previous != position) {
                pages[previous].findViewById<ImageView>(com.ixsalia.vip.R.id.image)
                        .setImageResource(entranceEntities[previous].imageUncheckedRes)
            }
            image.setImageResource(data.imageCheckedRes)
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * This returns the last page tapped, not the page currently shown.
     */
    fun getSelectedEntranceId() = entranceEntities[selectedPosition].entranceType

    fun getEntrances(): List<EntranceEntity> = entranceEntities
}
