/*
 * Drives the entrance screen for an EntranceActivity held by weak reference. The orientation is
 * read once at construction and then chooses the layout, the toast style and which selection
 * widget the activity builds. The entity list comes from an EntranceModel. When an entrance is
 * chosen, the presenter stores an order mode, records the target class on CrashApplication, shows
 * loading and starts a background task that opens the ordering screen. Each access to the activity
 * rereads the weak reference and throws if it has been cleared.
 */
package com.ixsalia.smartorder.entrance

import android.content.res.Configuration
import android.widget.Toast
import com.ixsalia.basic.RootApplication
import com.ixsalia.common.crash.model.CrashApplication
import com.ixsalia.mealorder.ExtendedMealOrderActivity
import com.ixsalia.tableorder.R
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity
import com.ixsalia.util.ToastUtil
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/**
 * 门店入口Presenter
 */

class EntrancePresenter(
    context: EntranceActivity,
    private val view: WeakReference<EntranceActivity> = WeakReference(context),
    private val orientation: Int = (view.get()
        ?: throw Exception("${view.javaClass.canonicalName} object is null.")).resources.configuration.orientation
) {
    /**
     * Built from the same activity and captured orientation, so getEntrances keeps that
     * construction-time orientation even if the configuration later changes.
     */
    private val model: EntranceModel

    init {
        // The orientation default already read the activity; if a caller passes an explicit
        // orientation with a cleared reference, this throws NullPointerException.
        this.model = EntranceModel(view.get()!!, orientation)
    }

    @Throws(Exception::class)
    fun getEntrances(): List<EntranceEntity> {
        return model.buildEntrances()
    }

    /**
     * The layout follows the captured orientation; any other value throws before the activity is
     * touched.
     */
    fun setLayout() {
        val layout: Int
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> layout = R.layout.activity_entrance_portrait
            Configuration.ORIENTATION_LANDSCAPE -> layout = R.layout.activity_entrance_landscape
            else -> throw Exception("unexpected")
        }

        val activity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
        activity.setContentView(layout)
    }

    /**
     * Selects the portrait or landscape toast style; for any other orientation nothing is applied
     * and nothing is thrown, unlike setLayout and setViews.
     */
    fun applyOrientation() {
        val activity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ToastUtil.applyPortrait(activity)
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ToastUtil.applyLandscape(activity)
        }
    }

    /**
     * Table (type 2) stores order mode 1 and phone (type 1) stores order mode 2; pad (type 3) only
     * shows a toast, and any other code does nothing.
     */
    fun onEntranceSelected(entranceType: Int) {
        if (entranceType == EntranceEntity.TYPE_TABLE) {
            val activity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            // The mode and CrashApplication.launchActivityClass are written before the task
            // starts, so both already point at table ordering when the new screen opens.
            ixsaliaPreferenceManager.setOrderMode(1)
            CrashApplication.launchActivityClass = ExtendedTableOrderActivity::class.java
            activity.showLoading(true)
            // On its own thread the task sleeps 500 ms, starts the table-order activity and
            // finishes this one, while the loading view stays up.
            thread(block = OpenTableOrderTask(activity))

        } else if (entranceType == EntranceEntity.TYPE_PHONE) {
            val entranceActivity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            ixsaliaPreferenceManager.setOrderMode(2)
            CrashApplication.launchActivityClass = ExtendedMealOrderActivity::class.java
            entranceActivity.showLoading(true)
            thread(block = OpenMealOrderTask(entranceActivity))

        } else if (entranceType == EntranceEntity.TYPE_PAD) {
            val entranceActivity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
            // The message string is fetched through a second read of the weak reference, which
            // throws the same exception if the activity is gone.
            Toast.makeText(
                entranceActivity,
                (view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null."))
                    .getString(R.string.entrance_pad_open_beta),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Portrait builds a pager and landscape builds a horizontal list, matching the portrait and
     * horizontal click listeners; any other orientation throws.
     */
    fun setViews() {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val activity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
                activity.setupPortraitPager()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val activity = view.get() ?: throw Exception("${view.javaClass.canonicalName} object is null.")
                activity.setupHorizontalList()
            }
            else -> throw Exception("unexpected")
        }

    }
}
