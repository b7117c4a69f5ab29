/*
 * The entrance screen first sets the crash handler's main activity class by orientation, then has
 * the presenter apply orientation, layout and views in that order. Two setup routines build the
 * entrance chooser: a horizontal RecyclerView list, or a ViewPager with two dot indicators. Both
 * take their entities from presenter.getEntrances. Both send the adapter's selected entranceType
 * to presenter.onEntranceSelected when the next-step area is clicked. showLoading switches between
 * a text view and a progress spinner.
 */
package com.ixsalia.smartorder.entrance

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.ixsalia.common.crash.model.CrashApplication
import com.ixsalia.mealorder.ExtendedMealOrderActivity
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.util.DensityUtil

class EntranceActivity : AppCompatActivity() {

    /**
     * The presenter is lazy, so it is built on first use, which happens in onCreate after
     * super.onCreate.
     */
    val presenter: EntrancePresenter by lazy { EntrancePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any orientation other than portrait or landscape leaves mainActivityClass unchanged.
        when(resources.configuration.orientation){
            Configuration.ORIENTATION_PORTRAIT ->{
                CrashApplication.mainActivityClass = ExtendedMealOrderActivity::class.java
            }

            Configuration.ORIENTATION_LANDSCAPE ->{
                CrashApplication.mainActivityClass = ExtendedTableOrderActivity::class.java
            }
        }
        presenter.applyOrientation()
        presenter.setLayout()
        presenter.setViews()
    }

    fun showLoading(show : Boolean) {
        // The two views are opposites: show=true hides the text and shows the progress view, and
        // show=false does the reverse.
        findViewById<TextView>(R.id.text).visibility = if (show) View.GONE else View.VISIBLE
        findViewById<ProgressBarCircularIndeterminate>(com.ixsalia.eleme.R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setupHorizontalList() {
        // These local lazy delegates resolve their views on first access a few lines below.
        val entranceList by lazy { findViewById<RecyclerView>(com.ixsalia.tableorder.R.id.entranceList) }
        val nextStepLayout by lazy { findViewById<FrameLayout>(com.ixsalia.tableorder.R.id.nextStepLayout) }
        val data = presenter.getEntrances()
        val adapter = EntranceHorizontalAdapter(data)
        (entranceList.itemAnimator as SimpleItemAnimator).run {
            supportsChangeAnimations = false
        }
        entranceList.adapter = adapter
        entranceList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        nextStepLayout.setOnClickListener(View.OnClickListener {
            // The selection is read when the click happens, so it reflects the last row tapped.
            presenter.onEntranceSelected(adapter.getSelectedEntranceId())
        })
    }


    fun setupPortraitPager() {
        val viewPager by lazy { findViewById<ViewPager>(com.ixsalia.tableorder.R.id.viewPager) }
        val nextStepLayout by lazy { findViewById<FrameLayout>(com.ixsalia.tableorder.R.id.nextStepLayout) }
        val indicatorContainer by lazy { findViewById<LinearLayout>(com.ixsalia.vip.R.id.indicator_container) }
        // The container must have at least two ImageView children. Only the first two are used,
        // which matches the adapter's fixed count of two.
        val indicators = indicatorContainer.run {
            listOf(
                getChildAt(0) as ImageView,
                getChildAt(1) as ImageView
            )
        }
        // The first dot starts white because the pager opens on page 0.
        indicators[0].setImageResource(com.ixsalia.vip.R.drawable.indicator_dot_white)
        val data = presenter.getEntrances()
        val inflater = LayoutInflater.from(this)
        // The pages are inflated without a parent, and the adapter adds them to the pager itself.
        val view0 = inflater.inflate(com.ixsalia.tableorder.R.layout.entrance_item_portrait, null )
        val view1 = inflater.inflate(com.ixsalia.tableorder.R.layout.entrance_item_portrait, null )
        val view2 = inflater.inflate(com.ixsalia.tableorder.R.layout.entrance_item_portrait, null)
        val adapter = EntrancePortraitAdapter(data, listOf(view0, view1, view2))
        viewPager.offscreenPageLimit = 2
        // The 20 dp page gap is converted to pixels for the current density.
        viewPager.pageMargin = DensityUtil.dip2px(this, 20f)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var selectedPosition = 0
            // Example: swiping from page 0 to page 1 turns dot 1 white, sets pre=0, then turns dot
            // 0 grey. This follows the visible page and is separate from the adapter's tap-driven
            // selectedPosition.
            override fun onPageSelected(position: Int) {
                indicators[position].setImageResource(com.ixsalia.vip.R.drawable.indicator_dot_white)
                val pre = selectedPosition
                selectedPosition = position
                indicators[pre].setImageResource(com.ixsalia.vip.R.drawable.indicator_dot_grey)
            }
        })
        nextStepLayout.setOnClickListener(View.OnClickListener {
            // This sends the entrance that was last tapped, which may differ from the page on
            // screen.
            presenter.onEntranceSelected(adapter.getSelectedEntranceId())
        })
    }
}
