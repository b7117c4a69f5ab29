/*
 * Mirrors a Boolean LiveData onto the activity's waiting dialog, showing it on true and dismissing
 * it on false. The isShowing checks make repeated identical values no-ops.
 */
package com.ixsalia.newopentable.table

import androidx.lifecycle.Observer

internal class WaitingDialogObserver(
    private val activity: TableListActivity
) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            if (!activity.waitingDialog.isShowing) {
                activity.waitingDialog.show()
            }
        } else {
            if (activity.waitingDialog.isShowing) {
                activity.waitingDialog.dismiss()
            }
        }
    }
}
