package com.ixsalia.mealorder

import android.content.Intent
import app.ui.util.showLongToast
import com.ixsalia.smartorder.login.GuideToOpenTableActivity
import com.ixsalia.tableorder.R

internal class CheckModeResultRunnable(
    val refreshDataAction: RefreshDataAction,
    val resultCode: Int
) : Runnable {
    override fun run() {
        // The button is enabled again for every result code, failures included.
        refreshDataAction.activity.ui_titlebar_right.isEnabled = true
        when (resultCode) {
                3 -> {
                    refreshDataAction.activity.orderPosPresenter.openTable(false)
                }
                2 -> {
                    // The guide screen opens only while the titlebar button still has an
                    // animation. Otherwise code 2 does nothing.
                    if (refreshDataAction.activity.ui_titlebar_right.animation != null) {
                        refreshDataAction.activity.ui_titlebar_img_right.clearAnimation()
                        refreshDataAction.activity.startActivity(
                            Intent(
                                refreshDataAction.activity,
                                GuideToOpenTableActivity::class.java
                            )
                        )
                    }
                }
                else -> {
                    // Any code other than 3 or 2 shows the failure toast.
                    showLongToast(
                        refreshDataAction.activity,
                        refreshDataAction.activity.getString(R.string.check_order_mode_fail)
                    )
                }
            }
        }
    }
