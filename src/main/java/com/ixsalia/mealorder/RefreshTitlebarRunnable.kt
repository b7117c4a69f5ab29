/*
 * Re-enables the titlebar's right button, then asks the presenter to refresh. It reaches both
 * through the activity held by the RefreshDataAction.
 */
package com.ixsalia.mealorder

internal class RefreshTitlebarRunnable(val refreshDataAction: RefreshDataAction) : Runnable {
    override fun run() {
        refreshDataAction.activity.ui_titlebar_right.isEnabled = true
        refreshDataAction.activity.orderPosPresenter.refreshData()
    }
}
