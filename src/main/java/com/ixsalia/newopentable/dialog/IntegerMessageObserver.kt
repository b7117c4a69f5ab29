/*
 * Toasts each nonzero Int it observes via ToastUtil.showMessage; zero is skipped, so it stands for
 * no message.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.util.ToastUtil

object IntegerMessageObserver : Observer<Int> {
    override fun onChanged(integer: Int) {
        if (integer != 0) {
            ToastUtil.showMessage(integer)
        }
    }
}
