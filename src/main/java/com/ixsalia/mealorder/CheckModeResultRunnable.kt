/*
 * Applies a mode-check result code to the meal-order screen. Code 3 reloads the tables, code 2 may
 * open the open-table guide, and any other code shows a failure toast.
 */
package com.ixsalia.mealorder

import android.content.Intent
import app.ui.util.longToast
import com.ixsalia.smartorder.login.GuideToOpenTableActivity
import com.ixsalia.tableorder.R

internal class CheckModeResultRunnable(
    val activity: ExtendedMealOrderActivity,
    val resultCode: Int
) : Runnable {
    override fun run() {
        // The button is re-enabled before the branch, so it becomes usable again whatever the
        // result code is.
        activity.ui_titlebar_right.isEnabled = true
        when (resultCode) {
                3 -> {
                    activity.orderPosPresenter.reloadTables(false)
                }
                2 -> {
                    // The guide screen opens only while the titlebar's refresh icon still has its
                    // animation. Otherwise code 2 does nothing.
                    if (activity.ui_titlebar_img_right.animation != null) {
                        // The animation is cleared before the guide starts, so a repeated code 2
                        // finds no animation and does not open the guide a second time.
                        activity.ui_titlebar_img_right.clearAnimation()
                        activity.startActivity(
                            Intent(
                                activity,
                                GuideToOpenTableActivity::class.java
                            )
                        )
                    }
                }
                else -> {
                    activity.longToast(activity.getString(R.string.check_order_mode_fail))
                }
            }
        }
    }
